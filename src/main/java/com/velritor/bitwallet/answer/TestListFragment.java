/*
 * Shows the tests of one category in a list and, when a test is tapped, posts its paper id to a
 * question service, turns the JSON answer into question objects and swaps in a QuestionsFragment
 * built from them. The test list travels into the fragment as a Gson string in the arguments and
 * is read back in onCreate before onCreateView binds it to the adapter. Each tap starts a
 * RemoteDataTaskForQuestion, which only queues a Volley request. The request's listeners run on
 * the main thread and fill the shared ListOfQuestions field. They then open the next screen, show
 * the server's message in a dialog, retry once after five seconds, or show a toast.
 */
package com.velritor.bitwallet.answer;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velritor.bitwallet.R;
import com.velritor.bitwallet.activity.AnswerQuestionActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestListFragment extends Fragment {
    /**
     * Argument keys: param1 holds the category id, param2 its name, and param3 the tests as a JSON
     * array string.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String categoryId;//param1
    private String categoryName;//param2


    /**
     * Stays this immutable empty list when the fragment has no arguments; otherwise onCreate
     * replaces it with a mutable copy. Row positions from the ListView index straight into it.
     */
    private List<Contentdata> ListOfTest = Collections.emptyList();

    /**
     * Shared by every task this fragment starts, including delayed retries; each task's
     * onPreExecute swaps in a new list, so questions of one paper are not appended to those of an
     * earlier request.
     */
    private ArrayList<QuestionsData> ListOfQuestions = new ArrayList<QuestionsData>();
    private ListviewAdapter mAdapter;
    private ListView mLvTestsMain;
    private Toolbar toolbar;
    private String TAG = TestListFragment.class.getName();
    // One request queue for the tasks of this fragment, stopped when the fragment is destroyed.
    private RequestQueue requestQueue;
    // Retries after an HTTP error since the last tap: one, as the request's own retry policy allows.
    private int mErrorRetries;


    public TestListFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the list into the arguments as JSON, since a Bundle cannot hold arbitrary objects; the
     * TypeToken gives Gson the generic element type. Arguments are kept when the fragment is
     * re-created, so onCreate can rebuild the fields from them.
     */
    public static TestListFragment newInstance(String categoryId, String categoryName, List<Contentdata> listOfTest) {
        TestListFragment fragment = new TestListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, categoryId);
        args.putString(ARG_PARAM2, categoryName);
        Type type = new TypeToken<ArrayList<Contentdata>>() {
        }.getType();
        args.putString(ARG_PARAM3, new Gson().toJson(listOfTest, type));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getString(ARG_PARAM1);
            categoryName = getArguments().getString(ARG_PARAM2);
            Type type = new TypeToken<ArrayList<Contentdata>>() {
            }.getType();
            // Gson reads the param3 string back into Contentdata objects with the same TypeToken
            // newInstance used; copying into a new ArrayList keeps ListOfTest mutable and separate
            // from the deserialized list.
            ArrayList<Contentdata> tmp = new Gson().fromJson(getArguments().getString(ARG_PARAM3), type);

            ListOfTest = new ArrayList<Contentdata>(tmp);


        }
        requestQueue = Volley.newRequestQueue(getActivity());
    }

    @Override
    public void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_tests, container, false);


        toolbar = rootView.findViewById(R.id.toolbar);
        // Concatenating with an empty string turns a null category name into the text null instead
        // of passing null to setTitle.
        toolbar.setTitle("" + categoryName);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The back arrow hands navigation to the host activity, which must be an
        // AnswerQuestionActivity or the cast throws; the same holds for the other casts of
        // getActivity in this class.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AnswerQuestionActivity) getActivity()).onBackPrepared();
            }
        });


        mLvTestsMain = rootView.findViewById(R.id.uLvTestsMain);
        FillMainListViewForTest();

        mLvTestsMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // prepare the request body for the question API
                JSONObject mainJSONObject = new JSONObject();

                try {
                    // The request body becomes {"paper_id": <id of the tapped row>}; the click
                    // position indexes ListOfTest directly because the adapter was built over that
                    // same list.
                    mainJSONObject.put("paper_id", ListOfTest.get(position).getmPaper_id());

                } catch (Exception e) {
                    Log.d(TAG, e.getMessage());
                }


                // Reset before the task starts, because the error listener counts against this
                // field; without the reset, a second tap would get no retry after an HTTP error.
                mErrorRetries = 0;
                // A new task per tap, since an AsyncTask instance can be executed only once; the
                // paper name and description go along for the next fragment's arguments and the
                // error dialog title.
                new RemoteDataTaskForQuestion(ListOfTest.get(position).getmPaper_id(),
                        ListOfTest.get(position).getmPaper_name(),
                        ListOfTest.get(position).getmPaper_desc(),
                        mainJSONObject,
                        "http://www.quiz.example/MPP/DetailApi/question")
                        .execute();


            }
        });
        return rootView;
    }


    /**
     * Fill Main List View
     */
    private void FillMainListViewForTest() {
        // The adapter reads ListOfTest itself; once it is set, the host activity's progress dialog
        // is hidden.
        mAdapter = new ListviewAdapter(ListOfTest, getActivity());
        mAdapter.notifyDataSetChanged();
        mLvTestsMain.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        ((AnswerQuestionActivity) getActivity()).hideProgressDialog();


    }


    // Custom method to replace the current fragment and add it to the back stack
    // Receives two parameters
    // tag - unused
    // fragment - Fragment instance
    private void LoadCustomFragment(String tag, Fragment fragment) {

        FragmentManager manager = getFragmentManager();//create an instance of fragment manager
        FragmentTransaction fragmentTransaction = manager.beginTransaction();//create an instance of Fragment-transaction

        // The new fragment gets the fixed tag BlankFragment1; the back-stack entry lets Back undo
        // the replace and bring this list back.
        fragmentTransaction.replace(R.id.uMainFrameLayout1, fragment, "BlankFragment1");
        fragmentTransaction.addToBackStack(null);
        // The answer may come while the activity is stopped, after its state was saved.
        fragmentTransaction.commitAllowingStateLoss();

    }


    /**
     * Runs one question request. onPreExecute runs on the main thread, shows the progress dialog
     * and empties the question list; doInBackground only builds and queues the Volley request and
     * returns at once. The answer arrives later in the Volley listeners, not in onPostExecute. The
     * final fields hold everything needed to send the same request again on a retry.
     */
    @SuppressLint("StaticFieldLeak")
    class RemoteDataTaskForQuestion extends AsyncTask<String, String, String> {
        private final String paperId;
        private final String paperName;
        private final String paperDesc;
        private final JSONObject mainJSONObject;
        private final String ApiURL;

        RemoteDataTaskForQuestion(String paperId,String paperName, String paperDesc,
                                  JSONObject mainJSONObject, String mainFileUrl) {
            this.paperId = paperId;
            this.paperName = paperName;
            this.paperDesc = paperDesc;
            this.mainJSONObject = mainJSONObject;
            this.ApiURL = mainFileUrl;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            ((AnswerQuestionActivity) getActivity()).showProgressDialog();

            ListOfQuestions = new ArrayList<>();

        }

        @Override
        protected String doInBackground(String... arg0) {

            // Volley sends the POST on its own threads and calls both listeners on the main
            // thread, which is why they can touch fragments, dialogs and toasts directly.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    ApiURL, mainJSONObject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // The user may have left the screen while the request was in flight.
                            if (!isAdded()) return;
                            Log.d(TAG, response.toString());
                            String status = null;
                            try {
                                // "success" and "message" are both required. If either is missing,
                                // getString throws, the JSONException is printed and the progress
                                // dialog hidden.
                                status = response.getString("success");

                                String errorMessage = response.getString("message");
                                // Android's org.json getString also turns a number into its text,
                                // so a success value of 1 or "1" both equal "1" here.
                                if (status.equals("1")) {
                                    JSONObject responseObj = response.getJSONObject("response");

                                    // Expected success shape:
                                    // {"success":"1","message":...,"response":{"questions":[{...},
                                    // ...]}}; a missing response or questions key throws
                                    // JSONException into the outer catch.
                                    JSONArray jsonQuestionArray = responseObj.getJSONArray("questions");
                                    Log.d(TAG, jsonQuestionArray.toString());
                                    try {
                                        int i = 0;
                                        // Each element must have all nine keys read below,
                                        // including "correct answer" with a space. An element
                                        // missing one is logged and skipped while the rest are
                                        // still added. An element that is not an object makes
                                        // getJSONObject throw, and the surrounding catch ends the
                                        // loop there, keeping what was already added.
                                        for (i = 0; i < jsonQuestionArray.length(); i++) {
                                            JSONObject tmpObj = jsonQuestionArray.getJSONObject(i);
                                            try {
                                                ListOfQuestions.add(new QuestionsData(
                                                        tmpObj.getString("paper_name"),
                                                        tmpObj.getString("questions_id"),
                                                        tmpObj.getString("question"),
                                                        tmpObj.getString("paper_id"),
                                                        tmpObj.getString("option_1"),
                                                        tmpObj.getString("option_2"),
                                                        tmpObj.getString("option_3"),
                                                        tmpObj.getString("option_4"),
                                                        tmpObj.getString("correct answer")
                                                ));

                                            } catch (Exception e) {
                                                Log.d(TAG, "Error:" + e.toString());
                                            }
                                        }

                                    } catch (Exception e) {

                                        Log.d(TAG, "Error:" + e.toString());
                                    }


                                    // Runs whatever the loop parsed, so an empty questions array
                                    // still opens QuestionsFragment with an empty list.
                                    LoadCustomFragment(paperName, QuestionsFragment.newInstance(paperId, paperName,
                                            paperDesc, ListOfQuestions));
                                } else {
                                    // Any success value other than "1", e.g.
                                    // {"success":"0","message":"No test"}, ends here. The dialog
                                    // is hidden and the message is shown in an alert titled with
                                    // the paper name. Because the alert is not cancelable, only
                                    // its OKAY button closes it.
                                    Log.d(TAG, "" + errorMessage);

                                    ((AnswerQuestionActivity) getActivity()).hideProgressDialog();
                                    // Creating the instance of the dialog
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                    alertDialogBuilder.setTitle("" + paperName);
                                    alertDialogBuilder.setCancelable(false);
                                    alertDialogBuilder
                                            .setMessage("" + errorMessage)
                                            .setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            });

                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    // show the alert
                                    alertDialog.show();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ((AnswerQuestionActivity) getActivity()).hideProgressDialog();
                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;

                    // Only timeouts and lost connections are logged; every error kind, logged or
                    // not, goes on to the same retry-or-toast handling below.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Log.e(TAG, "" + error.toString());
                    } else if (error instanceof AuthFailureError) {
                    } else if (error instanceof ServerError) {
                    } else if (error instanceof NetworkError) {
                    } else if (error instanceof ParseError) {
                    }


                    // Worked case: the first HTTP error sees mErrorRetries 0, so 0 < 1 holds, it
                    // becomes 1, and a retry is scheduled. The retry's error sees 1, the test
                    // fails, it becomes 2, and the toast branch runs. Because of the &&
                    // short-circuit, errors without a response body never touch the counter.
                    NetworkResponse networkResponse = error.networkResponse;
                    // A retry happens only when the server returned a response body, such as an
                    // HTTP error status, and once per tap; a second failure is shown as below.
                    if (networkResponse != null && networkResponse.data != null && mErrorRetries++ < 1) {
                        Log.e(TAG, "Error2: NetworkResponse- errorMessage: " + networkResponse.statusCode);
                        // retry the same request after 5 seconds
                        Thread timer = new Thread() {
                            public void run() {
                                try {
                                    // The 5000 ms wait happens on this background thread, not the
                                    // main thread, so the screen stays responsive while waiting.
                                    sleep(5000);
                                } catch (InterruptedException e) {
                                    // An interrupt only cuts the wait short; the finally block
                                    // still posts the retry.
                                    e.printStackTrace();
                                } finally {
                                    // The task must start on the main thread, and only while the
                                    // fragment is still there.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isAdded()) return;
                                            // A fresh task with the same fields, since the
                                            // finished one cannot run again; its onPreExecute
                                            // shows the dialog and empties the question list once
                                            // more.
                                            new RemoteDataTaskForQuestion(paperId, paperName, paperDesc, mainJSONObject,
                                                    ApiURL)
                                                    .execute();
                                        }
                                    });

                                }
                            }
                        };
                        timer.start();

                    } else if (!TextUtils.isEmpty(error.getClass().getSimpleName())) {
                        // No response at all (timeout, no connection), or the retry failed too: the
                        // user is told so.
                        ((AnswerQuestionActivity) getActivity()).hideProgressDialog();
                        // The toast text is the error's class name, e.g. TimeoutError or
                        // ServerError; an anonymous subclass has an empty simple name and takes
                        // neither branch.
                        Toast.makeText(getActivity(), error.getClass().getSimpleName(), Toast.LENGTH_LONG).show();
                    }
                }
            });

            // 30 second timeout with the default retry count and backoff multiplier
            int MY_SOCKET_TIMEOUT_MS = 30000;
            // Volley's own retry grows the timeout by the backoff multiplier, e.g. 30000 + 30000 ×
            // 1 = 60000 ms for the second attempt. The error listener fires only after those
            // attempts, so the five-second retry above comes on top of them.
            DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(
                    MY_SOCKET_TIMEOUT_MS,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(defaultRetryPolicy);
            requestQueue.add(jsonObjReq);


            // The network work is already handed to Volley, so this null result carries nothing
            // and onPostExecute does nothing with it.
            return null;
        }

        @Override
        protected void onPostExecute(String responseFromServer) {
            super.onPostExecute(responseFromServer);
        }
    }


}
