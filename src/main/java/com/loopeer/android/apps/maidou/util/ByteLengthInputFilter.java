package com.loopeer.android.apps.maidou.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

//限制字节长度
//汉字占2个字节，英文占1个字节
public class ByteLengthInputFilter implements InputFilter{
    /**
     * Byte limit; the no-argument constructor leaves it 0.
     */
    private  int maxByteLength;
    public ByteLengthInputFilter(){}
    public ByteLengthInputFilter(int maxByteLength){
        this.maxByteLength = maxByteLength;
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        try {
            // The replaced range dstart..dend does not count: only the kept text does.
            int dstartlen = dest.toString().getBytes("GB18030").length
                    - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
            int sourceenlen = source.toString().getBytes("GB18030").length;
            if (sourceenlen + dstartlen > maxByteLength) {
                    // Over the limit, source keeps (maxByteLength - destBytes)/2 chars, assuming 2 bytes each:
                    // a limit of 20 with 14 bytes already typed keeps 3 chars.
                    int cutint = (maxByteLength - dstartlen)/2;
                    source = source.subSequence(0, cutint);
            } else {
                if(source.length() < 1 && (dend-dstart)>=1){
                    source = "";
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            source = "";
        }
        return source;

    }
}
