/*
 * Carries one question of an online update as a bean. It has a public no-argument constructor and
 * a getter and setter for every field, which is what a mapper that builds objects by property name
 * needs. A field absent from the data keeps its Java default: 0 for the numbers and null for the
 * texts.
 */
package com.ixdevia.mathew.biblequiz.Update;

/**
 * One question of an online update, filled by Firebase from quizdb/<version>/questions.
 */
public class QuizUpdate {
    private int id;
    private int mod;
    private String book;
    private int setno;
    private int qno;
    private String question;
    /**
     * These are named optiona to optiond, and the reference field is named reference, where
     * QuizModel uses opta to optd and ref. The update data must use these names, and copying into
     * a QuizModel needs that mapping.
     */
    private String optiona;
    private String optionb;
    private String optionc;
    private String optiond;
    private String answer;
    private String reference;
    private String refdata;

    /**
     * A mapper that fills objects by property name calls this constructor first and then the
     * setters. Removing it, or adding another constructor without keeping this one, stops that
     * mapping.
     */
    public QuizUpdate() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMod() {
        return mod;
    }

    public void setMod(int mod) {
        this.mod = mod;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public int getSetno() {
        return setno;
    }

    public void setSetno(int setno) {
        this.setno = setno;
    }

    public int getQno() {
        return qno;
    }

    public void setQno(int qno) {
        this.qno = qno;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOptiona() {
        return optiona;
    }

    public void setOptiona(String optiona) {
        this.optiona = optiona;
    }

    public String getOptionb() {
        return optionb;
    }

    public void setOptionb(String optionb) {
        this.optionb = optionb;
    }

    public String getOptionc() {
        return optionc;
    }

    public void setOptionc(String optionc) {
        this.optionc = optionc;
    }

    public String getOptiond() {
        return optiond;
    }

    public void setOptiond(String optiond) {
        this.optiond = optiond;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getRefdata() {
        return refdata;
    }

    public void setRefdata(String refdata) {
        this.refdata = refdata;
    }
}
