/*
 * Lays a list of words out on a character grid of at most maxLines rows, each row holding at most
 * lineLength characters. Each word goes either along a row or one character per row, downward or
 * upward. The constructor sets the limits and random percentages, then calls layout up to 30 times
 * until every word fits. Each layout pass rebuilds grid from a single empty row, shuffles the
 * words and tries 30 random positions per word, leaving unplaced words in leftoverWords.
 */
package app.puzzle;

import app.config.GameDataUtil;
import app.device.SharedPrefUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class WordPuzzleBuilder {
    public Random random = new Random();

    public int lineLength; // max characters in a line
    public int maxLines;

    /**
     * Both are percentages compared against random.nextInt(100): newLineChance picks row-end or
     * new-row positions, and directChance picks horizontal placement over vertical.
     */
    public int newLineChance;
    public int directChance;


    public int totalLength;

    /**
     * Rows of characters, kept contiguous because rows are only added by appending at the end.
     */
    public List<List<Character>> grid;
    public List<String> leftoverWords = new ArrayList<>();

    /**
     * Inserts every character at the same index, so each one pushes the previous one to the right:
     * placing "abc" at column 2 of "xy" gives "xycba". Missing rows up to row are created empty
     * first, and the result is always true.
     */
    public final boolean placeString(int row, int column, String word) {
        while (row >= grid.size()) {
            grid.add(new ArrayList<>());
        }
        for (char c : word.toCharArray()) {
            grid.get(row).add(column, Character.valueOf(c));
        }
        return true;
    }

    /**
     * Row may equal grid.size(), meaning a new empty row. Column must be a valid insert index in
     * that row, and the row's length after adding must stay within lineLength: a row of 4
     * characters plus a 3-letter word fails with lineLength 6.
     */
    public final boolean canPlace(int row, int column, int wordLength) {
        if (row > grid.size()) {
            return false;
        }
        int rowLength = row < grid.size() ? grid.get(row).size() : 0;
        if (column > rowLength) {
            return false;
        }
        return rowLength + wordLength <= lineLength;
    }

    public final boolean layout(String[] words) {
        // re-init grid
        if (grid != null) {
            // Clearing before replacing also empties any list a caller took earlier from grid or
            // leftoverWords.
            grid.clear();
        }
        if (leftoverWords != null) {
            leftoverWords.clear();
        }
        grid = new ArrayList<List<Character>>() {
            {
                add(new ArrayList<>());
            }
        };
        // Copying into a LinkedList lets shuffling and head removal leave the caller's array
        // untouched.
        List<String> lists = new LinkedList<>(Arrays.asList(words));
        Collections.shuffle(lists);
        // While the stored shuffle count is under 2, the first size/5 + 1 words are reversed: 7
        // words give size 1, so two words are reversed.
        if (SharedPrefUtil.getInt("shared_word_shuffle_time") < 2) {
            if (lists.size() > 2) {
                int size = lists.size() / 5;
                for (int i = 0; i <= size; i++) {
                    GameDataUtil.logDebug("WordLogicShuffle", "reverseWord:" + lists.get(i));
                    lists.set(i, (new StringBuilder(lists.get(i))).reverse().toString());
                }
            }
            // With the chance at 0, every later position is a random spot inside an existing row.
            // The field keeps this value for the constructor's remaining retries.
            this.newLineChance = 0;
        }

        while (lists.size() > 0) {
            String word = lists.get(0);
            int placed = 0;
            // A word gets 30 random positions and is removed from the list only once one of them
            // succeeds.
            for (int i = 0; i < 30; i++) {
                int col;
                Position pos;
                // The first word always starts at the top-left of the empty first row.
                if (this.grid.get(0).size() == 0) {
                    pos = new Position(0, 0);
                } else {
                    //newLineChance: 60-99
                    if (random.nextInt(100) < newLineChance) {
                        // end of an existing line or a new line
                        int lineMaybe;
                        if (grid.size() < maxLines) { // can create a few more lines
                            // Drawing from 0 to grid.size() lets the value grid.size() stand for
                            // appending a new row: with 3 rows, a draw of 3 starts row 3 at column
                            // 0.
                            lineMaybe = random.nextInt(grid.size() + 1);
                        } else {
                            lineMaybe = random.nextInt(grid.size());
                        }
                        if (lineMaybe == grid.size()) { //new line
                            col = 0;
                        } else {
                            col = grid.get(lineMaybe).size();
                        }
                        pos = new Position(lineMaybe, col);
                    } else {
                        int line = random.nextInt(grid.size());
                        if (grid.size() >= maxLines) { // can not create more lines
                            // Once the row limit is reached, the column is shifted by one, so it
                            // ranges from 1 up to the row's length and is never 0.
                            col = random.nextInt(grid.get(line).size()) + 1;
                        } else {
                            col = random.nextInt(grid.get(line).size());
                        }
                        pos = new Position(line, col);
                    }
                }
                //directChance: 30-69
                if (random.nextInt(100) < directChance) {
                    if (canPlace(pos.row, pos.column, word.length())) {
                        placeString(pos.row, pos.column, word);
                        placed = 1;
                    }
                } else {
                    int wordLength = word.length();
                    // one character per line, going down from pos
                    boolean fitsDownward = wordLength <= maxLines - pos.row;
                    if (fitsDownward) {
                        // At column 0 only existing rows need checking, because rows below the
                        // grid are created by placeString and column 0 is valid in them. Other
                        // columns are checked on every row and fail on rows that do not exist yet.
                        if (pos.column == 0) {
                            for (int k = 0; k < Math.min(wordLength, grid.size() - pos.row); k++) {
                                if (!canPlace(pos.row + k, pos.column, 1)) {
                                    fitsDownward = false;
                                    break;
                                }
                            }
                        } else {
                            for (int k = 0; k < wordLength; k++) {
                                if (!canPlace(pos.row + k, pos.column, 1)) {
                                    fitsDownward = false;
                                    break;
                                }
                            }
                        }
                    }
                    if (fitsDownward) {
                        char[] charArray = word.toCharArray();
                        for (int k = 0; k < charArray.length; k++) {
                            placeString(pos.row + k, pos.column, String.valueOf(charArray[k]));
                        }
                        placed = 1;
                    } else {
                        // one character per line, going up from pos
                        boolean fitsUpward = pos.row + 1 >= wordLength;
                        // Going up uses rows pos.row down to pos.row - wordLength + 1: a 3-letter
                        // word from row 2 uses rows 2, 1 and 0.
                        if (fitsUpward) {
                            for (int k = 0; k < wordLength; k++) {
                                if (!canPlace(pos.row - k, pos.column, 1)) {
                                    fitsUpward = false;
                                    break;
                                }
                            }
                        }
                        if (fitsUpward) {
                            // The word is reversed because k walks upward, so the last character
                            // lands on pos.row and the word reads top to bottom.
                            char[] charArray = new StringBuilder(word).reverse().toString().toCharArray();
                            for (int k = 0; k < charArray.length; k++) {
                                placeString(pos.row - k, pos.column, String.valueOf(charArray[k]));
                            }
                            placed = 1;
                        }
                    }
                }
                if (placed != 0) break;
            }
            // If no attempt worked, the whole pass ends here instead of skipping to the next word.
            if (placed != 1) {
                break;
            }
            GameDataUtil.logDebug("WordLogicShuffle", "insert_words:" + word);
            lists.remove(0);
        }
        if (lists.isEmpty()) {
            return true;
        }
        // The unplaced words, starting with the one that failed, are exposed to callers.
        leftoverWords = lists;
        return false;
    }

    public WordPuzzleBuilder(int line, int maxLine, String[] words) {
        lineLength = line;
        maxLines = maxLine;
        // newLineChance falls in 60..99 and directChance in 30..69. Both, with the size limits,
        // are set before layout runs because layout reads them.
        newLineChance = random.nextInt(40) + 60;
        directChance = random.nextInt(40) + 30;
        for (String str : words) {
            totalLength += str.length();
        }
        int i = 0;
        // After 30 failed passes, the last grid and leftoverWords stay as they are and only a
        // warning is logged.
        while (i < 30) {
            GameDataUtil.logDebug("WordLogicShuffle", "tryTimes:" + i);
            if (layout(words)) {
                GameDataUtil.logDebug("WordLogicShuffle", "successfully init words");
                return;
            }
            i++;
        }
        GameDataUtil.logWarning("WordLogicShuffle", "can not create word puzzle after "
                + 30 + " try, init brutal");
    }

    public static class Position {
        public int row;
        public int column;

        public Position(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }
}
