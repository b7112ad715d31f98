/*
 * Drives the quiz start. onCreate posts an empty JSON body to the category endpoint, turns each
 * entry of response.categories into an ExamData and puts an ExamListDetailsFragment with that list
 * into uMainFrameLayout1. One ProgressDialog is created lazily and reused. It is shown before the
 * request, and this class hides it only on the failure paths. Fragments call onBackPrepared to pop
 * their back stack or close the screen.
 */
package com.velritor.bitwallet.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.velritor.bitwallet.R;
import com.velritor.bitwallet.answer.APIClient;
import com.velritor.bitwallet.answer.ExamData;
import com.velritor.bitwallet.answer.ExamListDetailsFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Questions and answers host. It fetches the categories, then the quiz fragments replace each
 * other in uMainFrameLayout1 and call back here for the progress dialog and the back arrow.
 */
public class AnswerQuestionActivity extends AppCompatActivity {

    private String TAG = AnswerQuestionActivity.class.getName();

    private ProgressDialog mProgressDialog;

    /**
     * Only getCategories adds to this list, appending one entry per category and never clearing
     * it.
     */
    private ArrayList<ExamData> listOfExam = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_question);

        // Runs on every creation, recreation after a configuration change included, so the
        // categories are fetched and the fragment replaced again.
        getCategories();
    }

    /**
     * Same request and answer shape as the paper and question calls of the fragments. The
     * progress dialog shown here is hidden by ExamListDetailsFragment once its list is filled.
     */
    private void getCategories() {
        showProgressDialog();

        JsonObjectRequest mRequest = new JsonObjectRequest(Request.Method.POST,
                APIClient.mBaseUrl + "DetailApi/category", new JSONObject(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        try {
                            // getString throws JSONException when a key is missing; that is caught
                            // below and the dialog is hidden.
                            String isSuccess = response.getString("success");
                            String msg = response.getString("message");

                            if (isSuccess.equals("1")) {
                                // The categories sit under response.response.categories; an empty
                                // array still opens the fragment, with an empty list.
                                JSONArray mCategories = response.getJSONObject("response").getJSONArray("categories");
                                for (int i = 0; i < mCategories.length(); i++) {
                                    JSONObject myCategory = mCategories.getJSONObject(i);
                                    // Both keys are required. A missing one throws mid-loop,
                                    // leaving the entries already added in the list and showing no
                                    // fragment.
                                    listOfExam.add(new ExamData(myCategory.getString("category_id"),
                                            myCategory.getString("category_name")));
                                }
                                // The replace is not added to the back stack, so back from this
                                // first fragment reaches finish in onBackPrepared.
                                getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.uMainFrameLayout1, ExamListDetailsFragment.newInstance(listOfExam))
                                        .commit();
                            } else {
                                // On a non-"1" result the server's message is shown; the "" +
                                // turns a null into the text "null" rather than failing.
                                hideProgressDialog();
                                Toast.makeText(AnswerQuestionActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            hideProgressDialog();
                            Log.d(TAG, "Error:" + e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "" + error.toString());
                hideProgressDialog();
                Toast.makeText(AnswerQuestionActivity.this, "" + error.toString(), Toast.LENGTH_LONG).show();
            }
        });

        // A 30000 ms timeout with one retry and multiplier 1.0 keeps the second try at 30 s too,
        // so an error arrives after about 60 s at most.
        mRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        // A new request queue is built for each call.
        Volley.newRequestQueue(this).add(mRequest);
    }

    /**
     * Not cancelable, so the user cannot dismiss it while a request runs; only hideProgressDialog
     * closes it.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // The isShowing check makes extra hide calls harmless, for example when both this class
        // and a fragment hide it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The fragments' back arrow: goes back through the fragment stack, then leaves.
     */
    public void onBackPrepared() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
