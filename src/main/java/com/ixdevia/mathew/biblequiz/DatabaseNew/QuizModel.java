/*
 * Holds one question row as it comes out of the database: the mod and book, the set and question
 * numbers, the question with its four option texts, the answer, and a reference with its text. The
 * constructor sets every field and there are only getters, so a row never changes once built and
 * can be shared between lists and screens.
 */
package com.ixdevia.mathew.biblequiz.DatabaseNew;

/**
 * One quiz row, in DBHandler's column order.
 */
public class QuizModel {
    private int id;
    private int mod;
    private String book;
    private int setno;
    private int qno;
    private String question;
    private String opta;
    private String optb;
    private String optc;
    private String optd;
    /**
     * The answer is kept as text, not as an option letter or index. The quiz tests mark an option
     * correct when its text equals this value, so it must match one of opta to optd exactly.
     */
    private String answer;
    private String ref;
    private String refdata;

    public QuizModel(int id, int mod, String book, int setno, int qno, String question, String opta, String optb, String optc, String optd, String answer, String ref, String refdata) {
        this.id = id;
        this.mod = mod;
        this.book = book;
        this.setno = setno;
        this.qno = qno;
        this.question = question;
        this.opta = opta;
        this.optb = optb;
        this.optc = optc;
        this.optd = optd;
        this.answer = answer;
        this.ref = ref;
        this.refdata = refdata;
    }

    public int getId() {
        return id;
    }

    public int getMod() {
        return mod;
    }

    public String getBook() {
        return book;
    }

    public int getSetno() {
        return setno;
    }

    public int getQno() {
        return qno;
    }

    public String getQuestion() {
        return question;
    }

    public String getOpta() {
        return opta;
    }

    public String getOptb() {
        return optb;
    }

    public String getOptc() {
        return optc;
    }

    public String getOptd() {
        return optd;
    }

    public String getAnswer() {
        return answer;
    }

    public String getRef() {
        return ref;
    }

    public String getRefdata() {
        return refdata;
    }
}
