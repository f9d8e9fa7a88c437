/*
 * Checks CharacterParser's pinyin initials, and how a caller turns the first one into an A-Z side
 * bar group.
 */
package com.shuntong.a25175utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Pinyin initials for the A-Z side bar. */
public class CharacterParserTest {

    private final CharacterParser parser = CharacterParser.getInstance();

    @Test
    public void chineseCharactersGiveTheirInitials() {
        assertEquals("zs", parser.getSpelling("张三"));
        assertEquals("lsxy", parser.getPinyin("鲁顺鞋业"));
        assertEquals("wzcl", parser.toPinyin("温州材料"));
        // Twenty-three characters give the alphabet without i, u and v, letters that no pinyin
        // syllable starts with.
        assertEquals("abcdefghjklmnopqrstwxyz", parser.getSpelling("啊八擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压座"));
    }

    @Test
    public void otherCharactersStayAsTheyAre() {
        assertEquals("Abc 12", parser.getSpelling("Abc 12"));
        // Initials and other characters mix in one result: 安 gives a, while the digit and the
        // Latin letter stay.
        assertEquals("a1b", parser.getSpelling("安1b"));
        // second-level characters are not ordered by pinyin, so they group under "#"
        assertEquals("闫", parser.getSpelling("闫"));
        assertEquals("", parser.getSpelling(""));
    }

    @Test
    public void firstLetterPicksTheSideBarGroup() {
        String[] names = {"王五", "zhao", "8号店", "（新）客户"};
        String[] groups = {"W", "Z", "#", "#"};
        for (int i = 0; i < names.length; i++) {
            // The first character is uppercased and kept only if it is A-Z, so 8 and the
            // full-width bracket both fall to #.
            String letter = parser.getSpelling(names[i]).substring(0, 1).toUpperCase();
            assertEquals(groups[i], letter.matches("[A-Z]") ? letter : "#");
        }
    }
}
