package com.huawei.android.hms.agent.pay;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Huawei Mobile Services (HMSAgent's PaySignUtil): not the real service. Requests and
 * results are signed over their non-empty public fields but sign, SHA256withRSA.
 */
public class PaySignUtil {
    /**
     * The request's or result's non-empty fields but sign, sorted by name, name=value joined with &.
     */
    public static String getStringForSign(Object request) {
        Map<String, String> values = new TreeMap<String, String>();
        for (Field field : request.getClass().getFields()) {
            Object value;
            try {
                value = field.get(request);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (!Modifier.isStatic(field.getModifiers()) && !"sign".equals(field.getName())
                    && value != null && !value.toString().isEmpty()) {
                values.put(field.getName(), value.toString());
            }
        }
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            content.append(content.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return content.toString();
    }

    /**
     * True when the result's base64 sign verifies with the base64 (X.509) public key.
     */
    public static boolean checkSign(Object result, String publicKey) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            signature.update(getStringForSign(result).getBytes(StandardCharsets.UTF_8));
            String sign = (String) result.getClass().getField("sign").get(result);
            return signature.verify(Base64.getDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }
}
