/*
 * Turns Chinese text into toneless lowercase pinyin with pinyin4j, then derives a sort letter and
 * syllable initials from that pinyin. The output of getSelling is the input for getAlpha and
 * getAllAlpha. A single format object is configured in the private constructor and shared by every
 * conversion.
 */
package com.ralbedor.healthservicedoctor.utils.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j），用于联系人按字母排序与拼音搜索
 */
public class CharacterParser {

    private static final CharacterParser instance = new CharacterParser();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 吕 becomes "lv" and gets the sort letter "L".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return instance;
    }

    /**
     * 汉字逐字转为拼音，音节之间以空格分开；其他字符原样保留，例如 "张三" → "zhang san"，"Li明" → "Li ming"
     */
    public String getSelling(String chinese) {
        StringBuilder buffer = new StringBuilder();
        if (chinese == null) {
            return "";
        }
        // Records whether the last output was pinyin, so a character after a syllable is separated
        // from it ("张1" gives "zhang 1"). A space after a syllable is copied without adding a
        // second one.
        boolean lastIsPinyin = false;
        for (int i = 0; i < chinese.length(); i++) {
            char c = chinese.charAt(i);
            String pinyin = toPinyin(c);
            if (pinyin != null) {
                // A syllable gets a leading space unless the output is empty or already ends in a
                // space, so "A王" gives "A wang".
                if (buffer.length() > 0 && buffer.charAt(buffer.length() - 1) != ' ') {
                    buffer.append(' ');
                }
                buffer.append(pinyin);
                lastIsPinyin = true;
            } else {
                if (lastIsPinyin && c != ' ') {
                    buffer.append(' ');
                }
                buffer.append(c);
                lastIsPinyin = false;
            }
        }
        return buffer.toString();
    }

    /**
     * 排序字母：拼音首字母的大写，不是字母时为 "#"
     */
    public String getAlpha(String pinyin) {
        // The input is trimmed before its first character is read, so "  zhang" gives "Z", while a
        // digit or punctuation mark first gives "#".
        if (pinyin == null || pinyin.trim().length() == 0) {
            return "#";
        }
        char c = Character.toUpperCase(pinyin.trim().charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        return "#";
    }

    /**
     * 各音节的首字母，例如 "zhang san" → "zs"
     */
    public String getAllAlpha(String pinyin) {
        StringBuilder buffer = new StringBuilder();
        if (pinyin == null) {
            return "";
        }
        // Splitting on single spaces yields empty pieces for runs of spaces, and those are
        // skipped. Case is kept, so "wang A" gives "wA".
        for (String word : pinyin.split(" ")) {
            if (word.length() > 0) {
                buffer.append(word.charAt(0));
            }
        }
        return buffer.toString();
    }

    // 一个汉字的拼音（多音字取第一个读音），不是汉字时为 null
    private String toPinyin(char c) {
        try {
            // pinyin4j returns null for characters that are not Chinese, which leads to the null
            // result below.
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (pinyins != null && pinyins.length > 0) {
                return pinyins[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return null;
    }
}
