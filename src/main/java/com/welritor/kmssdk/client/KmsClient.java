/*
 * Client side of a key-management service: each public method builds or takes a KmsRequest, hands
 * it to getResponseKey with an operation type, and turns the verified ResponseKey into a HashMap
 * for the caller. getResponseKey signs the JSON form of the request with the caller's SM2 signing
 * key pair and POSTs it over HTTP to the endpoint chosen by the type. It then checks the server's
 * signature on the returned kmsResponse with sysSignaturePubKey before returning it. The
 * key-returning calls (register, getKey, recoverKey, updateKey) then open an enveloped payload:
 * the recipient's encrypted key is decrypted with the caller's SM2 encryption private key, and the
 * result is used as an SM4 key for the content. Every returned map carries the server's access
 * token under "token", which callers pass back as token on later calls.
 */
package com.welritor.kmssdk.client;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;

import com.alibaba.fastjson.JSON;
import com.kms.jca.UseKey;
import com.kms.provider.FzProvider;
import com.kms.provider.key.ZyxxSecretKey;
import com.kms.provider.keyPair.ZyxxPrivateKey;
import com.kms.provider.keyPair.ZyxxPublicKey;
import com.welritor.kmssdk.domain.AjaxResult;
import com.welritor.kmssdk.domain.KmsInUseAsymmKey;
import com.welritor.kmssdk.domain.KmsInUseSymmKey;
import com.welritor.kmssdk.domain.SysUser;
import com.welritor.kmssdk.domain.cert.KmsInUseCert;
import com.welritor.kmssdk.domain.dto.CertDataEnvelopJson;
import com.welritor.kmssdk.domain.dto.JsonValue;
import com.welritor.kmssdk.domain.dto.KmsKeyResult;
import com.welritor.kmssdk.domain.request.KmsRequest;
import com.welritor.kmssdk.domain.request.RequestKey;
import com.welritor.kmssdk.domain.response.ResponseKey;
import com.welritor.kmssdk.domain.response.envelopedData.EnvelopedData;

import java.security.KeyPair;
import java.security.Security;
import java.util.Base64;
import java.util.HashMap;

/**
 * Holds no instance state; each call builds its own key objects from the byte arrays passed in, so
 * nothing carries over between calls except what the caller passes back, such as the token.
 */
public class KmsClient {
    static{
        // Registers FzProvider with java.security.Security once, when the class is loaded, so it
        // is installed before any method below builds keys or calls UseKey.
        Security.addProvider(new FzProvider());
    }
    /**
     * Enrols sysUser for taskNo and returns either "sysUser" (the server's copy with both user
     * private keys filled in) and "token", or "msg" and "token". The user JSON is encrypted under
     * encryptPubKey and the response envelope is opened with encryptPriKey, so both must belong to
     * the same pair.
     */
    public HashMap register(String ip,byte[] sysSignaturePubKey,byte[] signaturePubKey,byte[] signaturePriKey,byte[] encryptPubKey,byte[] encryptPriKey,String taskNo,SysUser sysUser) throws Exception
    {
        KeyPair encryptKeyPair = new KeyPair(new ZyxxPublicKey(encryptPubKey), new ZyxxPrivateKey(encryptPriKey));

        UseKey useKey = new UseKey();
        // Empty because registration is the call that obtains an access token; the token in the
        // returned map feeds the later calls.
        String token = "";
        KmsRequest kmsRequest = new KmsRequest();
        kmsRequest.setVersion("v1");
        kmsRequest.setTaskNo(taskNo);
        kmsRequest.setPurpose(1);
        System.out.println("sdk用户信息：");
        System.out.println(JSON.toJSONString(sysUser));
        // The whole SysUser JSON, not a digest of it, becomes the cipher text; it is encrypted
        // through UseKey with "SM2" and the public half of the caller's encryption pair.
        byte[] cipherText = useKey.cipherEncryptKeyPair("SM2", encryptKeyPair.getPublic(), JSON.toJSONString(sysUser).getBytes());
        kmsRequest.setCipherText(cipherText);

        RequestKey requestKey = new RequestKey();
        requestKey.setKmsRequest(kmsRequest);
        // Type 1 selects the /kms/v1/register endpoint; getResponseKey signs kmsRequest, so the
        // request must be complete before this call.
        ResponseKey responseKey = getResponseKey(ip,token,1, requestKey,sysSignaturePubKey, signaturePubKey, signaturePriKey);
        HashMap<Object, Object> map = new HashMap<>(2);
        if(null != responseKey.getKmsResponse())
        {
            String sysUserJson = responseKey.getKmsResponse().getJson();
             // The server's copy of the user is parsed from the response JSON and then completed
             // with the two private keys decrypted below.
             SysUser sysUserResponse = JSON.parseObject(sysUserJson,SysUser.class);
             byte[] encryptedKey = responseKey.getKmsResponse().getEnvelopedData().getRecipientInfos().getEncryptedKey();
             // The recipient's encrypted key is decrypted with the caller's SM2 encryption private
             // key, and the resulting bytes serve as the SM4 key for the content on the next
             // lines. Errors from these decryption calls occur before the try below and reach the
             // caller unchanged.
             byte[] random = useKey.cipherDecrypeKeyPair("SM2", encryptKeyPair.getPrivate(), encryptedKey);
             byte[] encryptedContent = responseKey.getKmsResponse().getEnvelopedData().getEncryptedContentInfos().getEncryptedContent();
             byte[] priKeyByteArray = useKey.cipherDecrype("SM4", new ZyxxSecretKey(random), encryptedContent);
             try {
                String priKeyStr = new String(priKeyByteArray);
                // The decrypted content is text of the form "<base64 cipher key>,<base64 signing
                // key>"; for "AAAA,BBBB", cipherPri is decoded from "AAAA" and sigPri from "BBBB".
                // Text without a comma makes priKeys[1] throw, and the catch turns that into the
                // generic message.
                String[] priKeys = priKeyStr.split(",");
                byte[] cipherPri = Base64.getDecoder().decode(priKeys[0]);
                byte[] sigPri = Base64.getDecoder().decode(priKeys[1]);
                 sysUserResponse.setUserCipherPrikey(cipherPri);
                 sysUserResponse.setUserSigPrikey(sigPri);
                 map.put("sysUser",sysUserResponse);
                 map.put("token",responseKey.getAccessToken());
             }
             catch (Exception e)
             {
                 // Any failure in splitting, Base64 decoding or setting the keys is replaced by
                 // this one message (packet decryption failed, check the decryption key), without
                 // the original exception attached as its cause.
                 throw new Exception("数据包解密失败，请检查解密密钥");
             }
        }
        else {
            // Reached only when getResponseKey returned normally, meaning the server code was 200
            // and the signature verified, but no kmsResponse came back; the map then holds a
            // failure message and the token.
            map.put("msg","注册失败！");
            map.put("token",responseKey.getAccessToken());
        }
        return map;
    }
    /**
     * Requests a key described by kmsRequest (type 2, /kms/v1/key) and returns "kmsKeyResult" plus
     * "token", or "msg" plus "token" when the response carries no kmsResponse. Unlike register,
     * the caller supplies both the request and the current token.
     */
    public HashMap getKey(String ip, String token, byte[] sysSignaturePubKey, byte[] signaturePubKey, byte[] signaturePriKey, byte[] encryptPubKey, byte[] encryptPriKey, KmsRequest kmsRequest) throws Exception{
        KeyPair encryptKeyPair = new KeyPair(new ZyxxPublicKey(encryptPubKey), new ZyxxPrivateKey(encryptPriKey));
        RequestKey requestKey = new RequestKey();
        UseKey useKey = new UseKey();
        requestKey.setKmsRequest(kmsRequest);
        ResponseKey responseKey = getResponseKey(ip,token, 2, requestKey, sysSignaturePubKey, signaturePubKey, signaturePriKey);
        HashMap<Object, Object> map = new HashMap<>(2);
        if(null != responseKey.getKmsResponse())
        {
            byte[] encryptedKey = responseKey.getKmsResponse().getEnvelopedData().getRecipientInfos().getEncryptedKey();
            byte[] random = useKey.cipherDecrypeKeyPair("SM2", encryptKeyPair.getPrivate(), encryptedKey);
            byte[] encryptedContent = responseKey.getKmsResponse().getEnvelopedData().getEncryptedContentInfos().getEncryptedContent();
            // keyByteArray is the raw key material: the private key for an SM2 request or the
            // secret key for an SM4 request.
            byte[] keyByteArray = useKey.cipherDecrype("SM4", new ZyxxSecretKey(random), encryptedContent);
            try {
                KmsKeyResult kmsKeyResult = new KmsKeyResult();
                String asymmKeyType = "1";
                String asymmAlgorithm = "SM2";
                String symmKeyType = "2";
                String symmAlgorithm = "SM4";
                // Only two combinations fill the result. applyKeyType "1" with "SM2" sets keyUuid
                // and pubKey from the response JSON and sets priKey from the decrypted bytes,
                // while "2" with "SM4" sets keyUuid and symmKey. Any other pair, such as "1" with
                // "SM4", still returns an empty KmsKeyResult rather than an error.
                if (asymmKeyType.equals(kmsRequest.getApplyKeyType()) && asymmAlgorithm.equals(kmsRequest.getApplyAlgorithm())){
                    //非对称
                    KmsInUseAsymmKey kmsInUseAsymmKey = JSON.parseObject(responseKey.getKmsResponse().getJson(), KmsInUseAsymmKey.class);
                    kmsKeyResult.setKeyUuid(kmsInUseAsymmKey.getKeyUuid());
                    kmsKeyResult.setPubKey(kmsInUseAsymmKey.getPubKey());
                    kmsKeyResult.setPriKey(keyByteArray);
                }
                // The branch is chosen from the caller's request, not from the server's reply, so
                // the response JSON is parsed into the class that matches what was asked for.
                if (symmKeyType.equals(kmsRequest.getApplyKeyType()) && symmAlgorithm.equals(kmsRequest.getApplyAlgorithm())){
                    //对称
                    KmsInUseSymmKey kmsInUseSymmKey = JSON.parseObject(responseKey.getKmsResponse().getJson(), KmsInUseSymmKey.class);
                    kmsKeyResult.setKeyUuid(kmsInUseSymmKey.getKeyUuid());
                    kmsKeyResult.setSymmKey(keyByteArray);
                }
                map.put("kmsKeyResult",kmsKeyResult);
                map.put("token",responseKey.getAccessToken());
            }
            catch (Exception e)
            {
                // This message covers only JSON parsing and filling the result, since decryption
                // has already run before the try.
                throw new Exception("数据包解密失败，请检查解密密钥");
            }
        }
        else {
            map.put("msg","请求失败！");
            map.put("token",responseKey.getAccessToken());
        }
        return map;
    }
    /**
     * Same flow and result shape as getKey, but posted as type 6 to /kms/v1/keyRecover; an empty
     * kmsResponse yields a message asking the caller to check the key id.
     */
    public HashMap recoverKey(String ip, String token, byte[] sysSignaturePubKey, byte[] signaturePubKey, byte[] signaturePriKey, byte[] encryptPubKey, byte[] encryptPriKey, KmsRequest kmsRequest) throws Exception{
        KeyPair encryptKeyPair = new KeyPair(new ZyxxPublicKey(encryptPubKey), new ZyxxPrivateKey(encryptPriKey));
        RequestKey requestKey = new RequestKey();
        UseKey useKey = new UseKey();
        requestKey.setKmsRequest(kmsRequest);
        ResponseKey responseKey = getResponseKey(ip,token, 6, requestKey, sysSignaturePubKey, signaturePubKey, signaturePriKey);
        HashMap<Object, Object> map = new HashMap<>(2);
        if(null != responseKey.getKmsResponse())
        {
            byte[] encryptedKey = responseKey.getKmsResponse().getEnvelopedData().getRecipientInfos().getEncryptedKey();
            byte[] random = useKey.cipherDecrypeKeyPair("SM2", encryptKeyPair.getPrivate(), encryptedKey);
            byte[] encryptedContent = responseKey.getKmsResponse().getEnvelopedData().getEncryptedContentInfos().getEncryptedContent();
            byte[] keyByteArray = useKey.cipherDecrype("SM4", new ZyxxSecretKey(random), encryptedContent);
            try {
                KmsKeyResult kmsKeyResult = new KmsKeyResult();
                String asymmKeyType = "1";
                String asymmAlgorithm = "SM2";
                String symmKeyType = "2";
                String symmAlgorithm = "SM4";
                if (asymmKeyType.equals(kmsRequest.getApplyKeyType()) && asymmAlgorithm.equals(kmsRequest.getApplyAlgorithm())){
                    KmsInUseAsymmKey kmsInUseAsymmKey = JSON.parseObject(responseKey.getKmsResponse().getJson(), KmsInUseAsymmKey.class);
                    kmsKeyResult.setKeyUuid(kmsInUseAsymmKey.getKeyUuid());
                    kmsKeyResult.setPubKey(kmsInUseAsymmKey.getPubKey());
                    kmsKeyResult.setPriKey(keyByteArray);
                }
                if (symmKeyType.equals(kmsRequest.getApplyKeyType()) && symmAlgorithm.equals(kmsRequest.getApplyAlgorithm())){
                    KmsInUseSymmKey kmsInUseSymmKey = JSON.parseObject(responseKey.getKmsResponse().getJson(), KmsInUseSymmKey.class);
                    kmsKeyResult.setKeyUuid(kmsInUseSymmKey.getKeyUuid());
                    kmsKeyResult.setSymmKey(keyByteArray);
                }
                map.put("kmsKeyResult",kmsKeyResult);
                map.put("token",responseKey.getAccessToken());
            }
            catch (Exception e)
            {
                throw new Exception("数据包解密失败，请检查解密密钥");
            }
        }
        else {
            map.put("msg","恢复密钥失败，请检查密钥id");
            map.put("token",responseKey.getAccessToken());
        }
        return map;
    }
    /**
     * Same flow and result shape as getKey, posted as type 8 to /kms/v1/keyUpdate; the returned
     * kmsKeyResult holds whatever key material the response envelope carries.
     */
    public HashMap updateKey(String ip, String token, byte[] sysSignaturePubKey, byte[] signaturePubKey, byte[] signaturePriKey, byte[] encryptPubKey, byte[] encryptPriKey, KmsRequest kmsRequest) throws Exception{
        KeyPair encryptKeyPair = new KeyPair(new ZyxxPublicKey(encryptPubKey), new ZyxxPrivateKey(encryptPriKey));
        RequestKey requestKey = new RequestKey();
        UseKey useKey = new UseKey();
        requestKey.setKmsRequest(kmsRequest);
        ResponseKey responseKey = getResponseKey(ip,token, 8, requestKey, sysSignaturePubKey, signaturePubKey, signaturePriKey);
        HashMap<Object, Object> map = new HashMap<>(2);
        if(null != responseKey.getKmsResponse())
        {
            byte[] encryptedKey = responseKey.getKmsResponse().getEnvelopedData().getRecipientInfos().getEncryptedKey();
            byte[] random = useKey.cipherDecrypeKeyPair("SM2", encryptKeyPair.getPrivate(), encryptedKey);
            byte[] encryptedContent = responseKey.getKmsResponse().getEnvelopedData().getEncryptedContentInfos().getEncryptedContent();
            byte[] keyByteArray = useKey.cipherDecrype("SM4", new ZyxxSecretKey(random), encryptedContent);
            try {
                KmsKeyResult kmsKeyResult = new KmsKeyResult();
                String asymmKeyType = "1";
                String asymmAlgorithm = "SM2";
                String symmKeyType = "2";
                String symmAlgorithm = "SM4";
                if (asymmKeyType.equals(kmsRequest.getApplyKeyType()) && asymmAlgorithm.equals(kmsRequest.getApplyAlgorithm())){
                    KmsInUseAsymmKey kmsInUseAsymmKey = JSON.parseObject(responseKey.getKmsResponse().getJson(), KmsInUseAsymmKey.class);
                    kmsKeyResult.setKeyUuid(kmsInUseAsymmKey.getKeyUuid());
                    kmsKeyResult.setPubKey(kmsInUseAsymmKey.getPubKey());
                    kmsKeyResult.setPriKey(keyByteArray);
                }
                if (symmKeyType.equals(kmsRequest.getApplyKeyType()) && symmAlgorithm.equals(kmsRequest.getApplyAlgorithm())){
                    KmsInUseSymmKey kmsInUseSymmKey = JSON.parseObject(responseKey.getKmsResponse().getJson(), KmsInUseSymmKey.class);
                    kmsKeyResult.setKeyUuid(kmsInUseSymmKey.getKeyUuid());
                    kmsKeyResult.setSymmKey(keyByteArray);
                }
                map.put("kmsKeyResult",kmsKeyResult);
                map.put("token",responseKey.getAccessToken());
            }
            catch (Exception e)
            {
                throw new Exception("数据包解密失败，请检查解密密钥");
            }
        }
        else {
            map.put("msg","更新密钥失败，请检查密钥id");
            map.put("token",responseKey.getAccessToken());
        }
        return map;
    }
    /**
     * Posts type 3 to /kms/v1/keyCount and returns the count from kmsResponse under "KeyCount"
     * with the token; no envelope is involved, so no encryption keys are needed.
     */
    public HashMap getKeyCount(String ip, String token, byte[] sysSignaturePubKey, byte[] signaturePubKey, byte[] signaturePriKey, KmsRequest kmsRequest) throws Exception{
        RequestKey requestKey = new RequestKey();
        requestKey.setKmsRequest(kmsRequest);
        ResponseKey responseKey = getResponseKey(ip,token, 3, requestKey, sysSignaturePubKey, signaturePubKey, signaturePriKey);
        HashMap<Object, Object> map = new HashMap<>(2);
        map.put("KeyCount",responseKey.getKmsResponse().getCount());
        map.put("token",responseKey.getAccessToken());
        return map;
    }
    /**
     * Posts type 7 to /kms/v1/keyCancel. Success is judged only by whether kmsResponse is present,
     * and the map holds a revoked or revoke-failed message with the token.
     */
    public HashMap canacelKey(String ip, String token, byte[] sysSignaturePubKey, byte[] signaturePubKey, byte[] signaturePriKey, KmsRequest kmsRequest) throws Exception{
        RequestKey requestKey = new RequestKey();
        requestKey.setKmsRequest(kmsRequest);

        ResponseKey responseKey = getResponseKey(ip,token, 7, requestKey, sysSignaturePubKey, signaturePubKey, signaturePriKey);
        HashMap<Object, Object> map = new HashMap<>(2);
        if (null != responseKey.getKmsResponse()){
            map.put("msg","撤销成功");
        }
        else {
            map.put("msg","撤销失败");
        }
        map.put("token",responseKey.getAccessToken());
        return map;
    }
    /**
     * Requests a certificate (type 4, /kms/v1/cert) and returns the envelopedData as received,
     * together with the parsed KmsInUseCert and the token. No encryption keys are taken, so the
     * envelope is returned unopened.
     */
    public HashMap getCert(String ip, String token, byte[] sysSignaturePubKey, byte[] signaturePubKey, byte[] signaturePriKey, KmsRequest kmsRequest) throws Exception{
        RequestKey requestKey = new RequestKey();
        // Set before getResponseKey because the signature covers the JSON of kmsRequest; this also
        // changes the caller's object, so selfsign stays 0 after the call.
        kmsRequest.setSelfsign(0);
        requestKey.setKmsRequest(kmsRequest);
        ResponseKey responseKey = getResponseKey(ip,token, 4, requestKey, sysSignaturePubKey, signaturePubKey, signaturePriKey);
        HashMap<Object, Object> map = new HashMap<>(3);
        EnvelopedData envelopedData = responseKey.getKmsResponse().getEnvelopedData();
        map.put("envelopedData",envelopedData);
        map.put("kmsInUseCert",JSON.parseObject(responseKey.getKmsResponse().getJson(),KmsInUseCert.class));
        map.put("token",responseKey.getAccessToken());
        return map;
    }
    /**
     * Same request as getCert, but it packs the certificate and envelope into one
     * CertDataEnvelopJson and returns it as a JSON string under "certDataEnvelopJson".
     */
    public HashMap getCertJson(String ip, String token, byte[] sysSignaturePubKey, byte[] signaturePubKey, byte[] signaturePriKey, KmsRequest kmsRequest) throws Exception{
        RequestKey requestKey = new RequestKey();
        kmsRequest.setSelfsign(0);
        requestKey.setKmsRequest(kmsRequest);
        ResponseKey responseKey = getResponseKey(ip,token, 4, requestKey, sysSignaturePubKey, signaturePubKey, signaturePriKey);
        HashMap<Object, Object> map = new HashMap<>(2);
        EnvelopedData envelopedData = responseKey.getKmsResponse().getEnvelopedData();
        KmsInUseCert kmsInUseCert = JSON.parseObject(responseKey.getKmsResponse().getJson(),KmsInUseCert.class);
        CertDataEnvelopJson certDataEnvelopJson = new CertDataEnvelopJson();
        // The status fields are fixed because getResponseKey has already thrown for any non-200
        // server code and any failed signature check.
        certDataEnvelopJson.setStatusCode(0);
        certDataEnvelopJson.setStatusMsg("ok");
        JsonValue jsonValue = new JsonValue();
        jsonValue.setCertData(kmsInUseCert);
        jsonValue.setEnvelope(envelopedData);
        certDataEnvelopJson.setValue(jsonValue);
        map.put("certDataEnvelopJson",JSON.toJSONString(certDataEnvelopJson));
        map.put("token",responseKey.getAccessToken());
        return map;
    }
    /**
     * Posts type 9 to /kms/v1/certCancel with selfsign forced to 0; as in canacelKey, the outcome
     * is read only from the presence of kmsResponse.
     */
    public HashMap canacelCert(String ip, String token, byte[] sysSignaturePubKey, byte[] signaturePubKey, byte[] signaturePriKey, KmsRequest kmsRequest) throws Exception{
        RequestKey requestKey = new RequestKey();
        kmsRequest.setSelfsign(0);
        requestKey.setKmsRequest(kmsRequest);
        ResponseKey responseKey = getResponseKey(ip,token, 9, requestKey, sysSignaturePubKey, signaturePubKey, signaturePriKey);
        HashMap<Object, Object> map = new HashMap<>(3);
        if (null != responseKey.getKmsResponse()){
            map.put("msg","撤销成功");
        }
        else{
            map.put("msg","撤销失败");
        }
        map.put("token",responseKey.getAccessToken());
        return map;
    }
    /**
     * Uses type 4, so it posts to the same /kms/v1/cert endpoint as getCert and returns the same
     * three entries.
     */
    public HashMap updateCert(String ip, String token, byte[] sysSignaturePubKey, byte[] signaturePubKey, byte[] signaturePriKey, KmsRequest kmsRequest) throws Exception{
        RequestKey requestKey = new RequestKey();
        kmsRequest.setSelfsign(0);
        requestKey.setKmsRequest(kmsRequest);
        ResponseKey responseKey = getResponseKey(ip,token, 4, requestKey, sysSignaturePubKey, signaturePubKey, signaturePriKey);
        HashMap<Object, Object> map = new HashMap<>(3);
        EnvelopedData envelopedData = responseKey.getKmsResponse().getEnvelopedData();
        map.put("envelopedData",envelopedData);
        map.put("kmsInUseCert",JSON.parseObject(responseKey.getKmsResponse().getJson(),KmsInUseCert.class));
        map.put("token",responseKey.getAccessToken());
        return map;
    }
    /**
     * Posts type 5 to /kms/v1/certCount and returns the count from kmsResponse under "CertCount"
     * with the token.
     */
    public HashMap getCertCount(String ip, String token, byte[] sysSignaturePubKey, byte[] signaturePubKey, byte[] signaturePriKey, KmsRequest kmsRequest) throws Exception{
        RequestKey requestKey = new RequestKey();
        requestKey.setKmsRequest(kmsRequest);
        ResponseKey responseKey = getResponseKey(ip,token, 5, requestKey, sysSignaturePubKey, signaturePubKey, signaturePriKey);
        HashMap<Object, Object> map = new HashMap<>(2);
        map.put("CertCount",responseKey.getKmsResponse().getCount());
        map.put("token",responseKey.getAccessToken());
        return map;
    }

    /**
     * Shared transport for every public method: it signs, sends, checks and returns the server's
     * ResponseKey. It throws a RuntimeException on an HTTP status other than 200, a missing data
     * field, a failed signature check, or a server code other than 200.
     */
    private ResponseKey getResponseKey(String ip,String token, int type, RequestKey requestKey, byte[] sysSignaturePubKey, byte[] signaturePubKey, byte[] signaturePriKey) throws Exception {


        // The caller's signing pair signs outgoing requests, while incoming responses are checked
        // against the separate sysSignaturePubKey.
        KeyPair keyPair = new KeyPair(new ZyxxPublicKey(signaturePubKey), new ZyxxPrivateKey(signaturePriKey));


        KmsRequest kmsRequest = requestKey.getKmsRequest();
        UseKey useKey = new UseKey();
        // The digest is taken over fastjson's serialisation of kmsRequest alone, before
        // signatureAlgorithm and signatureValue are set, so any change to kmsRequest after this
        // point would no longer match the signature.
        byte[] digest = useKey.messageDigest(JSON.toJSONString(kmsRequest).getBytes());
        byte[] signature = useKey.signature(keyPair, digest);
        requestKey.setKmsRequest(kmsRequest);
        requestKey.setSignatureAlgorithm("SM2");
        requestKey.setSignatureValue(signature);

        //发送请求
        String url = "";
        String baseUrl = "http://"+ip+":8082/admin";
        // type: 1 register, 2 key, 3 keyCount, 4 cert, 5 certCount, 6 keyRecover, 7 keyCancel, 8 keyUpdate, 9 certCancel
        if (type == 1){
            url = baseUrl + "/kms/v1/register";
        }else if (type == 2){
            System.out.println("请求密钥");
            url = baseUrl + "/kms/v1/key";
        }else if (type == 3){
            url = baseUrl + "/kms/v1/keyCount";
        }else if (type == 4){
            url = baseUrl + "/kms/v1/cert";
        }else if (type == 5){
            url = baseUrl + "/kms/v1/certCount";
        }
        else if (type == 6){
            url = baseUrl + "/kms/v1/keyRecover";
        }
        else if (type == 7){
            url = baseUrl + "/kms/v1/keyCancel";
        }
        else if (type == 8){
            url = baseUrl + "/kms/v1/keyUpdate";
        }
        else if (type == 9){
            url = baseUrl + "/kms/v1/certCancel";
        }

        // The timeout is 300000 ms, which is five minutes. The token goes in the accessToken
        // header, and register passes an empty string here.
        HttpResponse response = HttpRequest.post(url)
              .timeout(300000)
              .body(JSON.toJSONString(requestKey))
              .header("Content-Type", "application/json;charset=utf-8")
              .header("accessToken",token)
              .execute();
        System.out.println("sdk请求数据Str：");
        System.out.println(JSON.toJSONString(requestKey));

        // Any status other than 200 skips parsing and is reported with the status number appended,
        // for example ending in ":500".
        if (response.getStatus()==200) {
            AjaxResult ajaxResult = JSON.parseObject(response.body(), AjaxResult.class);
            // The body is an AjaxResult with code, msg and data. Code is read as text and then
            // parsed, so it may arrive as a number or as a numeric string.
            int code = Integer.parseInt(ajaxResult.get("code").toString());
            String msg = ajaxResult.get("msg").toString();
            Object data = ajaxResult.get("data");

            // A missing data field ends the call before any signature check, with the message for
            // request failed.
            if(null == data){
                throw new RuntimeException("请求失败");
            }
            // data comes back as a generic parsed object, so it is serialised and parsed again to
            // obtain a typed ResponseKey.
            ResponseKey responseKey = JSON.parseObject(JSON.toJSONString(data),ResponseKey.class);

            // Verification digests fastjson's serialisation of the parsed kmsResponse, so the
            // server must have signed a form that reserialises to the same bytes.
            byte[] md = useKey.messageDigest(JSON.toJSONString(responseKey.getKmsResponse()).getBytes());
            boolean verified = useKey.verifySignature(new ZyxxPublicKey(sysSignaturePubKey), md, responseKey.getSignatureValue());
            // The signature is checked before the server code, so a response with a bad signature
            // reports the signature-check failure even if its code also signals an error. Only a
            // verified non-200 code is reported as "code:msg", for example "500:error".
            if (!verified){
                throw new RuntimeException("验签失败请检查签名密钥");
            }
            else{
                if(code!=200){
                    throw new RuntimeException(code+":"+msg);
                }
            }
            return responseKey;
        } else {
            throw new RuntimeException("HTTP请求发送失败:"+response.getStatus());
        }
    }
}
