/*
 * Runs a four-option multiple-choice quiz over a list of QuestionsData, showing the item at index
 * currentQueId. The list arrives either as Gson JSON in the bundle built by newInstance and parsed
 * back in onCreate, or directly through the list constructor. A tap on an option stores the chosen
 * text on the item, sets its corrected flag through checkIsCorrect and repaints the four rows with
 * setUpdateGUI. Because that state stays on the items, Next and Previous can redraw earlier
 * answers through setDataMethod. Pressing Next on the last question tallies the corrected items
 * into a results dialog that cannot be cancelled.
 */
package com.velritor.bitwallet.answer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velritor.bitwallet.R;
import com.velritor.bitwallet.activity.AnswerQuestionActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Quiz screen that shows one question of ListOfQuestions at a time. Each QuestionsData item keeps its
 * own answer state, and the score is totalled when Next is pressed on the last question.
 */
public class QuestionsFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate; ARG_PARAM4 holds the whole
     * question list as a JSON string.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    private String TAG = QuestionsFragment.class.getName();

    private String mPaperID;
    private String mPaperName;
    private String mPaperDesc;

    private AdsHelper adsHelper;

    /**
     * Collections.emptyList() cannot be modified, so the constructor and onCreate each replace it
     * with a new ArrayList copy.
     */
    private List<QuestionsData> ListOfQuestions = Collections.emptyList();

    private ProgressDialog mProgressDialog;

    /**
     * Every option handler and every helper reads the item at this index, so it has to stay within
     * 0 to size-1 whenever they run.
     */
    private int currentQueId = 0;
    /**
     * These three are static, so every instance of the fragment shares them; Results is set back
     * to 0 before each tally, and selectedOption holds 1 to 4 for the last row tapped.
     */
    private static boolean isOptionSelected = false;
    private static int selectedOption = 0;
    private static int Results = 0;

    private WebView mTxtQuestion;
    private TextView mTxtAnswerA, mTxtAnswerB, mTxtAnswerC, mTxtAnswerD;
    private TextView mBtnNext, mBtnPrevious;
    private LinearLayout mLayoutQ1, mLayoutQ2, mLayoutQ3, mLayoutQ4;

    private Toolbar toolbar;

    public QuestionsFragment() { }

    @SuppressLint("ValidFragment")
    public QuestionsFragment(String paper_id, String paper_name, String paper_desc, List<QuestionsData> questions) {
        mPaperID = paper_id;
        mPaperName = paper_name;
        mPaperDesc = paper_desc;

        ListOfQuestions = Collections.emptyList();
        if (!ListOfQuestions.isEmpty()) {
            try {
                ListOfQuestions.clear();
            } catch (Exception e) {
            }
        }
        ListOfQuestions = new ArrayList<>(questions);

    }

    /**
     * Builds the fragment with the no-argument constructor and puts everything in the arguments
     * bundle, with the list as JSON, so that onCreate can rebuild the fields from it.
     */
    public static QuestionsFragment newInstance(String paper_id, String paper_name, String paper_desc, ArrayList<QuestionsData> questions) {
        QuestionsFragment fragment = new QuestionsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, paper_id);
        args.putString(ARG_PARAM2, paper_name);
        args.putString(ARG_PARAM3, paper_desc);

        // The TypeToken keeps the generic type ArrayList<QuestionsData> for Gson, and onCreate
        // parses with the same type so the elements come back as QuestionsData.
        Type listType = new TypeToken<ArrayList<QuestionsData>>() {}.getType();
        Gson gson = new Gson();
        String json = gson.toJson(questions, listType);
        args.putString(ARG_PARAM4, json);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only fragments made through newInstance have arguments; the list parsed here holds new
        // QuestionsData objects built from the JSON, not the objects the caller passed in.
        if (getArguments() != null) {
            mPaperID = getArguments().getString(ARG_PARAM1);
            mPaperName = getArguments().getString(ARG_PARAM2);
            mPaperDesc = getArguments().getString(ARG_PARAM3);

            Type listType = new TypeToken<ArrayList<QuestionsData>>() {}.getType();
            Gson gson = new Gson();

            // Gson returns null for a null JSON string, and the ArrayList copy on the next line
            // would then throw NullPointerException.
            ArrayList<QuestionsData> answerQuestionsData = gson.fromJson(getArguments().getString(ARG_PARAM4), listType);
            ListOfQuestions = new ArrayList<>(answerQuestionsData);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_questions, container, false);

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // String concatenation turns a null paper name into the text "null" rather than throwing.
        toolbar.setTitle(""+mPaperName);

        // The cast assumes the host is AnswerQuestionActivity; any other host throws
        // ClassCastException when the arrow is pressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AnswerQuestionActivity) getActivity()).onBackPrepared();
            }
        });

        adsHelper = AdsHelper.getInstance(getActivity());

        mBtnNext = view.findViewById(R.id.uBtnNext);
        mBtnPrevious = view.findViewById(R.id.uBtnPrevious);
        mTxtQuestion = view.findViewById(R.id.uTxtQuestion);
        mTxtAnswerA = view.findViewById(R.id.uTxtAnswerA);
        mTxtAnswerB = view.findViewById(R.id.uTxtAnswerB);
        mTxtAnswerC = view.findViewById(R.id.uTxtAnswerC);
        mTxtAnswerD = view.findViewById(R.id.uTxtAnswerD);

        mLayoutQ1 = view.findViewById(R.id.uLayoutQ1);
        mLayoutQ2 = view.findViewById(R.id.uLayoutQ2);
        mLayoutQ3 = view.findViewById(R.id.uLayoutQ3);
        mLayoutQ4 = view.findViewById(R.id.uLayoutQ4);

        // The quiz opens at index 0, so Previous starts disabled; Next enables it again once the
        // index reaches 1.
        mBtnPrevious.setEnabled(false);

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Worked case with 3 questions: at index 2 the button reads Submit, Next
                    // raises the index to 3, 3 >= size so the results dialog opens, and the index
                    // is then set back to 2.
                    currentQueId = currentQueId + 1;
                    if (currentQueId == 1) {
                        mBtnPrevious.setEnabled(true);
                    }
                    // Past the last question: show the final results dialog
                    if (ListOfQuestions.size() <= currentQueId) {

                        // Results is static, so it is zeroed before counting or a previous tally
                        // would carry over.
                        Results = 0;

                        AlertDialog.Builder mMaterialDialog = new AlertDialog.Builder(getActivity());
                        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.final_results_layout, container, false);

                        for (QuestionsData data : ListOfQuestions) {
                            if (data.isCorrected()) {
                                Results++;
                            }
                        }

                        TextView TvPercentageResults = inflate.findViewById(R.id.tvPerResult);
                        // The cast to double avoids integer division: 2 correct out of 3 gives
                        // 0.666..., times 100 is 66.66..., and the int cast truncates it to 66.
                        int calculate = (int) (((double)Results / ListOfQuestions.size() ) * 100);
                        TvPercentageResults.setText("" + calculate);

                        TextView TvTotalQa = inflate.findViewById(R.id.uTxtTotalansweredMarks);
                        TvTotalQa.setText("" + ListOfQuestions.size());

                        TextView TvCorrectAns = inflate.findViewById(R.id.uTxtCorrectanswerMarks);
                        TvCorrectAns.setText("" + Results);

                        TextView TvWrongAns = inflate.findViewById(R.id.uTxtWronganswerMarks);
                        // Every item not marked corrected counts as wrong, including questions
                        // that were never answered.
                        int wrong = ListOfQuestions.size() - Results;
                        TvWrongAns.setText(""+wrong);

                        mMaterialDialog.setView(inflate);
                        // Without a cancel option the dialog closes only through OKAY, which also
                        // leaves the screen through onBackPressed.
                        mMaterialDialog.setCancelable(false);

                        mMaterialDialog.setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    dialog.dismiss();
                                    getActivity().onBackPressed();
                                } catch (Exception e) {
                                }
                            }
                        });

                        mMaterialDialog.show();

                        // Setting the index back to the last item keeps it valid, so the redraw
                        // below and any taps while the dialog is open read that item and not one
                        // past the end.
                        currentQueId = ListOfQuestions.size() - 1;
                    }

                    if (currentQueId < ListOfQuestions.size() && currentQueId >= 0) {
                        setDataMethod(ListOfQuestions, currentQueId);
                    }

                    // Next and Previous both run the ad check after the index has moved.
                    showInterstitialAds();

                } catch (ArrayIndexOutOfBoundsException ae) {
                    Log.d(TAG, "Error: " + ae.getMessage());
                } catch (Exception e) {
                    Log.d(TAG, "Error: " + e.getMessage());
                }
            }
        });

        mBtnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    currentQueId = currentQueId - 1;
                    // The index is clamped at 0, and Previous is disabled there because there is
                    // nothing before the first question.
                    if (currentQueId <= 0) {
                        currentQueId = 0;
                        mBtnPrevious.setEnabled(false);
                    }

                    if (currentQueId < ListOfQuestions.size() && currentQueId >= 0) {
                        setDataMethod(ListOfQuestions, currentQueId);
                    }

                    showInterstitialAds();

                } catch (ArrayIndexOutOfBoundsException ae) {
                    Log.d(TAG, "Error: " + ae.getMessage());
                } catch (Exception e) {
                    Log.d(TAG, "Error: " + e.getMessage());
                }

            }
        });

        // All four rows work the same way with their own option; the isSelected guard makes the
        // first answer final, so later taps on an answered question do nothing, and any exception
        // is swallowed.
        mLayoutQ1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!ListOfQuestions.get(currentQueId).isSelected()) {
                        selectedOption = 1;

                        ListOfQuestions.get(currentQueId).setSelected(true);
                        // The option text itself is stored, not its row number; setUpdateGUI and
                        // checkIsCorrect both match rows by string equality.
                        ListOfQuestions.get(currentQueId).setSelectedOption(ListOfQuestions.get(currentQueId).getOption1());

                        // checkIsCorrect has to run before setUpdateGUI, because setUpdateGUI
                        // reads the corrected flag to choose between the corrected and selected
                        // backgrounds.
                        checkIsCorrect(ListOfQuestions.get(currentQueId).getOption1());
                        setUpdateGUI(ListOfQuestions.get(currentQueId).getOption1());
                    }
                } catch (Exception e) {
                }
            }
        });


        mLayoutQ2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!ListOfQuestions.get(currentQueId).isSelected()) {
                        selectedOption = 2;

                        ListOfQuestions.get(currentQueId).setSelected(true);
                        ListOfQuestions.get(currentQueId).setSelectedOption(ListOfQuestions.get(currentQueId).getOption2());

                        checkIsCorrect(ListOfQuestions.get(currentQueId).getOption2());
                        setUpdateGUI(ListOfQuestions.get(currentQueId).getOption2());
                    }
                } catch (Exception e) {
                }
            }
        });

        mLayoutQ3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!ListOfQuestions.get(currentQueId).isSelected()) {
                        selectedOption = 3;

                        ListOfQuestions.get(currentQueId).setSelected(true);
                        ListOfQuestions.get(currentQueId).setSelectedOption(ListOfQuestions.get(currentQueId).getOption3());

                        checkIsCorrect(ListOfQuestions.get(currentQueId).getOption3());
                        setUpdateGUI(ListOfQuestions.get(currentQueId).getOption3());
                    }
                } catch (Exception e) {
                }
            }
        });


        mLayoutQ4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!ListOfQuestions.get(currentQueId).isSelected()) {
                        selectedOption = 4;

                        ListOfQuestions.get(currentQueId).setSelected(true);
                        ListOfQuestions.get(currentQueId).setSelectedOption(ListOfQuestions.get(currentQueId).getOption4());

                        checkIsCorrect(ListOfQuestions.get(currentQueId).getOption4());
                        setUpdateGUI(ListOfQuestions.get(currentQueId).getOption4());
                    }
                } catch (Exception e) {
                }
            }
        });


        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("paper_id", mPaperID);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }

        setDataMethod(ListOfQuestions, 0);

        ((AnswerQuestionActivity) getActivity()).hideProgressDialog();

        return view;
    }

    /**
     * Each row whose text equals option gets the corrected background if the item is corrected, or
     * the selected background otherwise; every other row is reset to plain. setCorrectAnswer runs
     * after each reset, so the right row is painted again whenever a later reset has overwritten
     * it. Example: the correct answer is option 3 and option 1 is tapped. Row 1 gets selected, row
     * 3 is reset to plain, and then painted corrected again. A null option (an unanswered
     * question) leaves all rows plain.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setUpdateGUI(String option) {
        if (ListOfQuestions.get(currentQueId).getOption1().equals(option)) {
            if (ListOfQuestions.get(currentQueId).isCorrected()) {
                mLayoutQ1.setBackground(getResources().getDrawable(R.drawable.custom_xml_ans_click_ans_corrected));
            } else {
                mLayoutQ1.setBackground(getResources().getDrawable(R.drawable.custom_xml_ans_click_selected));
                setCorrectAnswer();
            }
        } else {
            mLayoutQ1.setBackground(getResources().getDrawable(R.drawable.custom_xml_ans_click));
            setCorrectAnswer();
        }

        if (ListOfQuestions.get(currentQueId).getOption2().equals(option)) {
            if (ListOfQuestions.get(currentQueId).isCorrected()) {
                mLayoutQ2.setBackground(getResources().getDrawable(R.drawable.custom_xml_ans_click_ans_corrected));
            } else {
                mLayoutQ2.setBackground(getResources().getDrawable(R.drawable.custom_xml_ans_click_selected));
                setCorrectAnswer();
            }
        } else {
            mLayoutQ2.setBackground(getResources().getDrawable(R.drawable.custom_xml_ans_click));
            setCorrectAnswer();
        }

        if (ListOfQuestions.get(currentQueId).getOption3().equals(option)) {
            if (ListOfQuestions.get(currentQueId).isCorrected()) {
                mLayoutQ3.setBackground(getResources().getDrawable(R.drawable.custom_xml_ans_click_ans_corrected));
            } else {
                mLayoutQ3.setBackground(getResources().getDrawable(R.drawable.custom_xml_ans_click_selected));
                setCorrectAnswer();
            }
        } else {
            mLayoutQ3.setBackground(getResources().getDrawable(R.drawable.custom_xml_ans_click));
            setCorrectAnswer();
        }

        if (ListOfQuestions.get(currentQueId).getOption4().equals(option)) {
            if (ListOfQuestions.get(currentQueId).isCorrected()) {
                mLayoutQ4.setBackground(getResources().getDrawable(R.drawable.custom_xml_ans_click_ans_corrected));
            } else {
                mLayoutQ4.setBackground(getResources().getDrawable(R.drawable.custom_xml_ans_click_selected));
                setCorrectAnswer();
            }
        } else {
            mLayoutQ4.setBackground(getResources().getDrawable(R.drawable.custom_xml_ans_click));
            setCorrectAnswer();
        }

    }

    // Shows an interstitial ad on every fifth question
    private void showInterstitialAds() {
        // currentQueId+1 is the 1-based question number, so the ad appears on reaching question 5,
        // 10 and so on, whether by Next or by Previous.
        if (currentQueId != 0) {
            if ((currentQueId+1) % 5 == 0) {
                adsHelper = AdsHelper.getInstance(getActivity());
                adsHelper.showInterstitialAd();
            }
        }
    }

    /**
     * Every row whose text equals the correct answer is painted corrected, but only after the
     * question has been answered, so unanswered questions show no hint.
     */
    private void setCorrectAnswer(){
        if (ListOfQuestions.get(currentQueId).isSelected()) {

            if (ListOfQuestions.get(currentQueId).getOption1().equals(ListOfQuestions.get(currentQueId).getCorrectAnswer())) {
                    mLayoutQ1.setBackground(getResources().getDrawable(R.drawable.custom_xml_ans_click_ans_corrected));
            }

            if (ListOfQuestions.get(currentQueId).getOption2().equals(ListOfQuestions.get(currentQueId).getCorrectAnswer())) {
                mLayoutQ2.setBackground(getResources().getDrawable(R.drawable.custom_xml_ans_click_ans_corrected));
            }

            if (ListOfQuestions.get(currentQueId).getOption3().equals(ListOfQuestions.get(currentQueId).getCorrectAnswer())) {
                mLayoutQ3.setBackground(getResources().getDrawable(R.drawable.custom_xml_ans_click_ans_corrected));
            }

            if (ListOfQuestions.get(currentQueId).getOption4().equals(ListOfQuestions.get(currentQueId).getCorrectAnswer())) {
                mLayoutQ4.setBackground(getResources().getDrawable(R.drawable.custom_xml_ans_click_ans_corrected));
            }

        }
    }

    /**
     * The parameter hides the static selectedOption field; the flag is set either way, and the
     * isSelected guard in the handlers limits this to one call per question.
     */
    private void checkIsCorrect(String selectedOption) {

            if (ListOfQuestions.get(currentQueId).correctAnswer.equals(selectedOption)) {
                ListOfQuestions.get(currentQueId).setCorrected(true);
            } else {
                ListOfQuestions.get(currentQueId).setCorrected(false);
            }

    }


    @SuppressLint("SetTextI18n")
    private void setDataMethod(List<QuestionsData> questions, int position) {
        try {
            // loadDataWithBaseURL takes the text as it is; loadData would read '%' and '#' as URL syntax
            mTxtQuestion.loadDataWithBaseURL(null, "Q. " + (currentQueId + 1) + ":  "  +  Html.fromHtml(""+questions.get(position).getQuestion()),
                    "text/html; charset=utf-8", "UTF-8", null);

            try {
                // The WebView is set to WRAP_CONTENT each time so its size follows the new
                // question's content.
                ViewGroup.LayoutParams params = mTxtQuestion.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mTxtQuestion.setLayoutParams(params);
            } catch (Exception e) {
            }

            // Each option is parsed as HTML twice, so doubly escaped text ends up as plain
            // characters; for example "&amp;lt;" becomes "&lt;" and then "<".
            mTxtAnswerA.setText(Html.fromHtml(""+ Html.fromHtml(questions.get(position).getOption1()) ));
            mTxtAnswerB.setText(Html.fromHtml(""+ Html.fromHtml(questions.get(position).getOption2()) ));
            mTxtAnswerC.setText(Html.fromHtml(""+ Html.fromHtml(questions.get(position).getOption3()) ));
            mTxtAnswerD.setText(Html.fromHtml(""+ Html.fromHtml(questions.get(position).getOption4()) ));

            // The repaint uses the stored selection, so a revisited question shows its earlier
            // answer and an unanswered one (null selection) shows plain rows.
            setUpdateGUI(ListOfQuestions.get(currentQueId).getSelectedOption());
            // The last index turns Next into Submit, and the second-to-last index sets back the
            // normal Next styling, undoing Submit after a step back; for size 5 these are indexes
            // 4 and 3, and other indexes leave the buttons as they are.
            if (ListOfQuestions.size() - 1 == currentQueId && ListOfQuestions.size() != 0) {
                mBtnNext.setBackground(getResources().getDrawable(R.drawable.custom_button_submit_effect));
                mBtnNext.setTextAppearance(getContext(), R.style.BoldButton);
                mBtnNext.setText(Html.fromHtml("<b>Submit</b>"));
            } else if (ListOfQuestions.size() - 2 == currentQueId && ListOfQuestions.size() != 0) {
                mBtnNext.setText("Next");
                mBtnNext.setTextAppearance(getContext(), R.style.NormalButton);
                mBtnNext.setBackground(getResources().getDrawable(R.drawable.custom_button_effect));
                mBtnPrevious.setText("Previous");
                mBtnPrevious.setBackground(getResources().getDrawable(R.drawable.custom_button_effect));
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

}
