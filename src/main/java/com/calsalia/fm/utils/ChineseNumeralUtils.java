/*
 * Converts a whole number of one to five digits into Chinese numerals. It writes the leading digit
 * with its unit, then recurses on the remainder, inserting 零 where the remainder is shorter than
 * the next place. Zero and numbers of six or more digits yield an empty string.
 */
package com.calsalia.fm.utils;

public class ChineseNumeralUtils
{
     /**
      * Indexed by digit minus one, so 1 maps to index 0; there is no entry for zero.
      */
     static char[] DIGIT_NAMES={'一','二','三','四','五','六','七','八','九'};
     static char[] UNIT_NAMES={'十','百','千','万','亿'};
     static String CHINESE_NUMERAL_CHARS="零一二三四五六七八九十百千万亿";

    /**
     * 阿拉伯数字转中文数字
     * @param num 阿拉伯数字
     */
    public static  String toChineseNumeral(int num)
    {
        int    length = String.valueOf(num).length();
        String result = "";
        if(length==1)
        {
            // Zero returns the empty string, which lets 20 end as 二十 with nothing after it when
            // the recursion reaches the ones digit.
            if(num!=0)
            {
                result += DIGIT_NAMES[num-1];
            }
        }
        else if(length==2)
        {
            // Numbers from 10 to 19 drop the leading one: 10 gives 十 and 15 gives 十五.
            if(String.valueOf(num).substring(0, 1).equals("1"))
            {
                result +="十";
                if(num%10==0)
                {
                    return result;
                }
            }
            else
            {
                result += DIGIT_NAMES[num/10-1] + "十";
            }
            result += toChineseNumeral(num % 10);
        }
        else if(length==3)
        {
            result += DIGIT_NAMES[num/100-1] + "百";
            // A remainder with fewer than two digits means the tens place is zero: 100 stops at
            // 一百, while 105 becomes 一百, then 零, then 五.
            if(String.valueOf(num%100).length()<2)
            {
                if(num%100==0)
                {
                    return result;
                }
                else
                {
                    result += "零";
                }
            }
            result += toChineseNumeral(num % 100);
        }
        else if(length==4)
        {
            result += DIGIT_NAMES[num/1000-1] + "千";
            // 1005 has a one-digit remainder and reads 一千零五; 1200 has a three-digit remainder and
            // reads 一千 followed by the conversion of 200.
            if(String.valueOf(num % 1000).length() < 3)
            {
                if(num % 1000==0)
                {
                    return result;
                }
                else
                {
                    result += "零";
                }
            }
            result += toChineseNumeral(num % 1000);
        }else if(length==5)
        {
            result += DIGIT_NAMES[num/10000-1] + "万";
            // For 10050 the remainder 50 has fewer than four digits, so the result is 一万零 followed
            // by 五十.
            if(String.valueOf(num % 10000).length() < 4)
            {
                if(num % 10000==0)
                {
                    return result;
                }
                else
                {
                    result += "零";
                }
            }
            result += toChineseNumeral(num % 10000);
        }
        return result;
    }
}
