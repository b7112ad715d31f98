package com.velritor.bitwallet.answer;

/**
 * One question of a paper with its four options, and the user's answer to it. The whole object,
 * answer state included, travels between fragments as Gson JSON.
 */
public class QuestionsData {

    private String paperName, questionsId, question, paperId;
    private String option1, option2, option3, option4;
    /**
     * Compared by exact text with the option the user picks.
     */
    public String correctAnswer;

    /**
     * Set once the user picks an option; no further pick is taken after that.
     */
    private boolean selected;
    /**
     * The text of the picked option, null until one is picked.
     */
    private String selectedOption;
    private boolean corrected;

    /**
     * Arguments follow the order of the keys read from the question API.
     */
    public QuestionsData(String paperName, String questionsId, String question, String paperId,
                         String option1, String option2, String option3, String option4,
                         String correctAnswer) {
        this.paperName = paperName;
        this.questionsId = questionsId;
        this.question = question;
        this.paperId = paperId;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.correctAnswer = correctAnswer;
    }

    public String getQuestion() {
        return question;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(String selectedOption) {
        this.selectedOption = selectedOption;
    }

    public boolean isCorrected() {
        return corrected;
    }

    public void setCorrected(boolean corrected) {
        this.corrected = corrected;
    }
}
