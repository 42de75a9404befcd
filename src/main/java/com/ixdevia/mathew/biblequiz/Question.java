package com.ixdevia.mathew.biblequiz;

/**
 * Element type of the quiz activities' quesList, which nothing fills.
 */
public class Question {
}
