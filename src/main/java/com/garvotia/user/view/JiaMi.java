/*
 * getSort builds the text to hash from a filtered copy of the parameters, so the caller's list and
 * its order stay unchanged, and md5 turns that text into hex. The result depends only on the keys
 * and values, so the same pairs added in any order give the same signature.
 */
package com.garvotia.user.view;

import com.garvotia.user.bean.Rong;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 请求签名 sign：参数按 key 排序（带文件的不参与），拼成 key=value&key=value（空值为 ""），再取 MD5（32 位小写）。
 */
public class JiaMi {

    private static JiaMi instance;

    private JiaMi() {
    }

    public static synchronized JiaMi getInstance() {
        if (instance == null) {
            instance = new JiaMi();
        }
        return instance;
    }

    public String getSort(List<Rong> params) {
        List<Rong> list = new ArrayList<>();
        for (Rong rong : params) {
            if (rong.getFile() == null) {
                list.add(rong);
            }
        }
        //按 key 排序，key 相同的保持原顺序
        Collections.sort(list, new Comparator<Rong>() {
            @Override
            public int compare(Rong o1, Rong o2) {
                // String.compareTo orders by UTF-16 code units, so uppercase keys sort before
                // lowercase ones: "Z" comes before "a".
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append("&");
            }
            String value = list.get(i).getValue();
            //与表单一致：null 和 "null" 都按 "" 提交
            if (value == null || value.equals("null")) {
                value = "";
            }
            // For b=2 added before a=1, the text is a=1&b=2.
            sb.append(list.get(i).getKey()).append("=").append(value);
        }
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff makes the byte unsigned and %02x pads it to two digits, so -1 gives ff
                // and 5 gives 05; the 16 bytes yield 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
