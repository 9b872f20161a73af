/*
 * Stand-in for the KMS vendor's JCA provider (com.kms.*), which no registry serves: a provider named
 * "FzProvider" with one Signature, "SM2" (SM2 over SM3), handed on to BouncyCastle's SM2Signer.
 * Keys are the raw forms of ZyxxPublicKey and ZyxxPrivateKey.
 */
package com.kms.provider;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;

import java.math.BigInteger;
import java.security.Key;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.SignatureSpi;

public class FzProvider extends Provider {

    private static final long serialVersionUID = 1L;

    public static final ECDomainParameters SM2_CURVE = new ECDomainParameters(GMNamedCurves.getByName("sm2p256v1"));

    public FzProvider() {
        super("FzProvider", "1.0", "SM2 signature over SM3 (stand-in)");
        put("Signature.SM2", Sm2Signature.class.getName());
    }

    public static ECPublicKeyParameters publicParameters(Key publicKey) {
        return new ECPublicKeyParameters(SM2_CURVE.getCurve().decodePoint(publicKey.getEncoded()), SM2_CURVE);
    }

    public static ECPrivateKeyParameters privateParameters(Key privateKey) {
        return new ECPrivateKeyParameters(new BigInteger(1, privateKey.getEncoded()), SM2_CURVE);
    }

    public static class Sm2Signature extends SignatureSpi {

        private final SM2Signer signer = new SM2Signer();

        protected void engineInitSign(PrivateKey privateKey) {
            signer.init(true, new ParametersWithRandom(privateParameters(privateKey), new SecureRandom()));
        }

        protected void engineInitVerify(PublicKey publicKey) {
            signer.init(false, publicParameters(publicKey));
        }

        /**
         * Takes "publicKey" after initSign; SM2Signer works the signer's Z value out of the
         * private key, which gives the same public point.
         */
        @Deprecated
        protected void engineSetParameter(String param, Object value) {
        }

        @Deprecated
        protected Object engineGetParameter(String param) {
            return null;
        }

        protected void engineUpdate(byte b) {
            signer.update(b);
        }

        protected void engineUpdate(byte[] b, int off, int len) {
            signer.update(b, off, len);
        }

        protected byte[] engineSign() throws SignatureException {
            try {
                return signer.generateSignature();
            } catch (CryptoException e) {
                throw new SignatureException(e);
            }
        }

        protected boolean engineVerify(byte[] signatureValue) {
            return signer.verifySignature(signatureValue);
        }
    }
}
