package com.ixdevia.mathew.biblequiz.Statistics;

/**
 * Figures for one statistics card. The title also picks the header color. Note that the
 * constructor takes percent before crt and wrong, which differs from the field order.
 */
class StatItems {
    private String title;
    private int totalq;
    private int wrong;
    int crt;
    float percent;
    private int remaining;

    public StatItems(String title, int totalq, float percent,int crt, int wrong, int remaining) {
        this.title = title;
        this.totalq = totalq;
        this.percent = percent;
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

    public float getPercent() {
        return percent;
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
