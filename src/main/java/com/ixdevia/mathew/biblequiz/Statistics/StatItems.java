package com.ixdevia.mathew.biblequiz.Statistics;

/**
 * Figures for one statistics card. The title also picks the header color. Note that the
 * constructor takes perent before crt and wrong, which differs from the field order.
 */
class StatItems {
    private String title;
    private int totalq;
    private int wrong;
    int crt;
    float perent;
    private int remaining;

    public StatItems(String title, int totalq, float perent,int crt, int wrong, int remaining) {
        this.title = title;
        this.totalq = totalq;
        this.perent = perent;
        this.wrong = wrong;
        this.remaining = remaining;
        this.crt = crt;
    }

    public int getCrt() {
        return crt;
    }

    public String getTitle() {
        return title;
    }

    public float getPerent() {
        return perent;
    }

    public int getTotalq() {
        return totalq;
    }

    public int getWrong() {
        return wrong;
    }

    public int getRemaining() {
        return remaining;
    }
}
