package com.loopeer.android.apps.maidou.util;

import android.util.Base64;

import com.loopeer.android.apps.maidou.MaiDouApp;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Decrypts Base64 text with the stored public key using RSA/ECB/PKCS1Padding. The key is loaded
 * lazily and cached in publicKeyBytes.
 */
public class RsaDecryptor {

    /**
     * * 加密算法RSA
     */
    private static final String ALGORITHM = "RSA";

    /**
     * Ciphertext is split into blocks of this size, and each block is decrypted on its own.
     */
    private static final int BLOCK_SIZE = 128;

    /**
     * maidou publicKey
     */
    private static byte[] publicKeyBytes ;

    private static int failureCount = 0;

    private static final int MAX_RETRY_COUNT = 3;

    public static void clearKey() {
        publicKeyBytes = null;
    }

    /**
     * <P>
     * 公钥解密
     * </p>
     *
     * @param encryptedData 已加密数据
     * @return 解密后明文
     */
    public synchronized static String decrypt(String encryptedData)  {
        // After three failed attempts in a row, the counter resets and null is returned instead of
        // retrying again.
        if (failureCount >= MAX_RETRY_COUNT) {
            failureCount = 0;
            return null;
        }
        if (publicKeyBytes == null || publicKeyBytes.length == 0) {
            try {
                // The stored key string is reversed character by character before Base64 decoding.
                String revert = AppPreferences.getMaidouPublicKey(MaiDouApp.getAppContext());
                char[] temp = new char[revert.length()];
                for (int i = 0; i < revert.length(); i++) {
                    temp[revert.length() - i - 1] = revert.charAt(i);
                }
                String publicKeyStr = new String(temp);
                publicKeyBytes = Base64.decode(publicKeyStr, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            byte[] encryptByte = Base64.decode(encryptedData, Base64.DEFAULT);
            // 得到密钥生成的秘钥规则
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            // 得到公钥
            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
            // 对数据解密
            // 得到 Cipher 对象来实现对源数据的 RSA 解密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            int inputLen = encryptByte.length;
            //设定大小
            int maxEncryptBlock = BLOCK_SIZE;
            // 得到ByteArrayOutputStream对象，把刚才需要映射的数据放入到输出流中进行恢复
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;//偏移量
            byte[] cache;
            int i = 0;
            // Example: 300 input bytes are decrypted as blocks of 128, 128 and 44, and the outputs
            // are joined in order.
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > maxEncryptBlock) {
                    cache = cipher.doFinal(encryptByte, offSet, maxEncryptBlock);
                } else {
                    cache = cipher.doFinal(encryptByte, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * maxEncryptBlock;
            }
            out.close();
            failureCount = 0;
            return new String(out.toByteArray(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            // On any error the cached key is dropped and the call recurses. The next attempt
            // therefore reloads the key from preferences, up to the limit above.
            failureCount++;
            clearKey();
            return decrypt(encryptedData);
        }
    }

}
