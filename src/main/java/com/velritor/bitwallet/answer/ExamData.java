package com.velritor.bitwallet.answer;

/**
 * One exam category, built by AnswerQuestionActivity from a category of the API answer; Gson
 * carries the list on to ExamListDetailsFragment.
 */
public class ExamData {

    private String category_id;
    private String category_name;

    public ExamData(String category_id, String category_name) {
        this.category_id = category_id;
        this.category_name = category_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
