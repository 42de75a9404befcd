package com.ixdevia.mathew.biblequiz.Database;

/**
 * Names of the books, memory topics and random quizzes. Each name is also the key of its scores in
 * the "myPrefsKey" preferences. oldt[i] is stored as book i+1, newt[i] as book i+40, and a
 * memory_array name is the book text of its mode 3 rows.
 */
public class BookName {
    public String[] oldt = {"Genesis", "Exodus", "Leviticus", "Numbers", "Deuteronomy", "Joshua",
            "Judges", "Ruth", "1 Samuel", "2 Samuel", "1 Kings", "2 Kings", "1 Chronicles",
            "2 Chronicles", "Ezra", "Nehemiah", "Esther", "Job", "Psalms", "Proverbs",
            "Ecclesiastes", "Song of Solomon", "Isaiah", "Jeremiah", "Lamentations", "Ezekiel",
            "Daniel", "Hosea", "Joel", "Amos", "Obadiah", "Jonah", "Micah", "Nahum", "Habakkuk",
            "Zephaniah", "Haggai", "Zechariah", "Malachi"};
    public String[] newt = {"Matthew", "Mark", "Luke", "John", "Acts", "Romans", "1 Corinthians",
            "2 Corinthians", "Galatians", "Ephesians", "Philippians", "Colossians",
            "1 Thessalonians", "2 Thessalonians", "1 Timothy", "2 Timothy", "Titus", "Philemon",
            "Hebrews", "James", "1 Peter", "2 Peter", "1 John", "2 John", "3 John", "Jude",
            "Revelation"};
    public String[] memory_array = {"Love", "Faith", "Hope", "Peace", "Prayer", "Salvation",
            "Forgiveness", "Strength", "Wisdom", "Trust"};
    public String[] random_array = {"Random 1", "Random 2", "Random 3", "Random 4", "Random 5",
            "Random 6", "Random 7", "Random 8", "Random 9", "Random 10", "Random 11", "Random 12",
            "Random 13", "Random 14", "Random 15", "Random 16", "Random 17", "Random 18",
            "Random 19", "Random 20"};
    public String[] allbook = new String[96];

    public BookName() {
        System.arraycopy(oldt, 0, allbook, 0, 39);
        System.arraycopy(newt, 0, allbook, 39, 27);
        System.arraycopy(memory_array, 0, allbook, 66, 10);
        System.arraycopy(random_array, 0, allbook, 76, 20);
    }
}
