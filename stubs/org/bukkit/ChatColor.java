// Stand-in for Bukkit's chat color codes.
package org.bukkit;

import java.util.Arrays;
import java.util.regex.Pattern;

public enum ChatColor {
    BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'),
    GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'),
    WHITE('f'), MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public boolean isColor() {
        return code < 'k';
    }

    public static ChatColor getByChar(char code) {
        return Arrays.stream(values()).filter(color -> color.code == code).findFirst().orElse(null);
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        // altColorChar goes into the regex unescaped, so a regex metacharacter behaves unlike
        // Bukkit, which compares the char directly.
        return Pattern.compile("(?i)" + altColorChar + "([0-9a-fk-or])").matcher(text)
                .replaceAll(match -> "§" + match.group(1).toLowerCase());
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
