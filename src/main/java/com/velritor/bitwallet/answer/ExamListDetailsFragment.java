/*
 * Shows a list of exam categories and, on a tap, fetches that category's papers from the server
 * and opens them in a TestListFragment. The category list arrives as JSON in the fragment's
 * arguments: newInstance writes it and onCreate reads it back with Gson. A tap runs an AsyncTask
 * whose background step only queues a Volley POST on this fragment's queue. The response and error
 * callbacks then fill listOfTest and replace the frame with the next fragment, or show an alert or
 * a toast. The host must be an AnswerQuestionActivity; its progress dialog is shown for each
 * request and hidden when the server declines or the request finally fails.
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
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamListDetailsFragment extends Fragment {

    /**
     * Argument key under which the category list is stored as a JSON string.
     */
    private static final String ARG_PARAM1 = "listOfExam";

    private String mParam1;
    private Button button2;

    /**
     * Categories shown in the list; the adapter holds this same list, and taps index into it by
     * row position.
     */
    private ArrayList<ExamData> listOfExam = new ArrayList<>();
    private String TAG = ExamListDetailsFragment.class.getName();
    private Toolbar toolbar;
    private ActionBarDrawerToggle toggle;
    private ListView mLvExamsMain;
    private CategoryListviewAdapter mExamListviewAdapter;

    /**
     * Papers of the most recently tapped category, filled by the response listener and handed to
     * the next fragment.
     */
    public ArrayList<Contentdata> listOfTest = new ArrayList<>();

    // one queue for the requests of this screen, stopped when it goes
    private RequestQueue requestQueue;

    // retries after an HTTP error since the last tap: one, as the request's own retry policy allows
    private int mErrorRetries;

    public ExamListDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param listOfExam exam categories to show
     * @return A new instance of fragment ExamListDetailsFragment.
     */
    public static ExamListDetailsFragment newInstance(List<ExamData> listOfExam) {
        ExamListDetailsFragment fragment = new ExamListDetailsFragment();
        Bundle args = new Bundle();

        // serialize exam list
        Type type = new TypeToken<ArrayList<ExamData>>() {
        }.getType();
        // The declared generic type is passed so that onCreate can read the string back as an
        // ArrayList of ExamData.
        args.putString(ARG_PARAM1, new Gson().toJson(listOfExam, type));

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, listOfExam stays the empty list from its initializer.
        if (getArguments() != null) {

            Type type = new TypeToken<ArrayList<ExamData>>() {
            }.getType();
            ArrayList<ExamData> list = new Gson().fromJson(getArguments().getString(ARG_PARAM1), type);
            listOfExam = new ArrayList<>(list);

        }
        // Created in onCreate rather than in onCreateView, so the queue lives as long as the
        // fragment and not just its view.
        requestQueue = Volley.newRequestQueue(getActivity());
    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts dispatch of any requests still waiting in it.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_examlistdetails, container, false);

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("Questions & Answer");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The back arrow hands navigation to the activity's onBackPrepared.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AnswerQuestionActivity) getActivity()).onBackPrepared();
            }
        });


        mLvExamsMain = view.findViewById(R.id.uLvExamsMain);
        // Row position i indexes listOfExam directly, because the adapter shows that list in the
        // same order.
        mLvExamsMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // get test list
                JSONObject mainJsonObj = new JSONObject();
                try {
                    // The request body is a single category_id field; if the put throws, the error
                    // is only logged and the body goes out without it.
                    mainJsonObj.put("category_id", listOfExam.get(i).getCategory_id());
                } catch (Exception e) {
                    Log.d(TAG, e.getMessage());
                }


                // make api call
                mErrorRetries = 0;
                // Passes the category ID and name for the next fragment and the alert title, the
                // JSON body, and the paper endpoint under the base URL.
                RemoteDataTaskForTest someTask = new RemoteDataTaskForTest(listOfExam.get(i).getCategory_id(),
                        listOfExam.get(i).getCategory_name(), mainJsonObj,
                        APIClient.mBaseUrl + "DetailApi/paper");


                //start Asynctask
                someTask.execute();
            }
        });

        // Runs after mLvExamsMain has been looked up, since the helper sets that ListView's
        // adapter.
        fillMainListViewForExam();
        return view;
    }

    /**
     * Attaches the category adapter and then hides the activity's progress dialog once the list is
     * bound.
     */
    private void fillMainListViewForExam() {

        mExamListviewAdapter = new CategoryListviewAdapter(listOfExam, getActivity());
        mExamListviewAdapter.notifyDataSetChanged();
        mLvExamsMain.setAdapter(mExamListviewAdapter);
        mExamListviewAdapter.notifyDataSetChanged();

        ((AnswerQuestionActivity) getActivity()).hideProgressDialog();
    }

    /**
     * Replaces the content of uMainFrameLayout1 with the given fragment and adds the step to the
     * back stack, so Back returns to this list; mTitle is not used. commitAllowingStateLoss lets
     * the commit run even after the activity has saved its state, but that change is then lost if
     * the state is restored.
     */
    private void LoadCustomFragment(String mTitle, Fragment mFragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.uMainFrameLayout1, mFragment, "BlankFragment1");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /*******************************
     * Remote Api call
     ********************************/

    @SuppressLint("StaticFieldLeak")
    class RemoteDataTaskForTest extends AsyncTask<String, String, String> {

        private final String categoryId;
        private String ApiURL;
        private JSONObject MainJSONObject;
        private final String categoryName;

        /**
         * Each task sends one request, and a retry builds a new task from these same four values,
         * because an AsyncTask can be executed only once.
         */
        RemoteDataTaskForTest(String category_id, String category_name, JSONObject mainJSONObject, String apiURL) {
            categoryId = category_id;
            categoryName = category_name;
            MainJSONObject = mainJSONObject;
            ApiURL = apiURL;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((AnswerQuestionActivity) getActivity()).showProgressDialog();

            // The list starts empty for each request, so papers from an earlier tap never mix in.
            listOfTest = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Only builds and queues the request and then returns at once. Volley performs the
            // network call on its own threads and delivers both listeners on the main thread,
            // which is why they can touch views.
            JsonObjectRequest mRequest = new JsonObjectRequest(Request.Method.POST, ApiURL, MainJSONObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The reply can arrive after the fragment is detached, and without this check
                    // getActivity() could be null below.
                    if (!isAdded()) return;

                    Log.d(TAG, response.toString());

                    try {

                        // Both keys are required: a missing success or message throws
                        // JSONException, and the catch below then hides the dialog.
                        String isSuccess = response.getString("success");
                        String msg = response.getString("message");

                        // getString also turns a numeric 1 into "1", so either form counts as
                        // success; any other value shows the server's message in an alert.
                        if (isSuccess.equals("1")) {

                            JSONObject mResponseJSONObject = response.getJSONObject("response");
                            // Expects response.papers to be an array whose entries carry paper_id,
                            // paper_name and paper_desc.
                            JSONArray mResultanswers = mResponseJSONObject.getJSONArray("papers");

                            Log.d(TAG, mResultanswers.toString());

                            try {
                                for (int i = 0; i < mResultanswers.length(); i++) {

                                    JSONObject myTest = mResultanswers.getJSONObject(i);

                                    try {
                                        // An entry that lacks any of the three keys is logged and
                                        // skipped, so the remaining papers still load.
                                        listOfTest.add(new Contentdata(myTest.getString("paper_id"),
                                                myTest.getString("paper_name"),
                                                myTest.getString("paper_desc")));
                                    } catch (Exception e) {
                                        Log.d(TAG, "Error:" + e.toString());
                                    }
                                }
                            } catch (Exception e) {
                                Log.d(TAG, "Error:" + e.toString());
                            }

                            // Opens the paper list even when the array is empty.
                            LoadCustomFragment(categoryName,
                                    TestListFragment.newInstance(categoryId, categoryName, listOfTest));
                        } else {
                            // show msg
                            Log.d(TAG, "" + msg);

                            // show alert
                            ((AnswerQuestionActivity) getActivity()).hideProgressDialog();

                            // Because the alert is not cancelable, only the OKAY button closes it.
                            AlertDialog builder = new AlertDialog.Builder(getActivity())
                                    .setTitle("" + categoryName)
                                    .setCancelable(false)
                                    .setMessage("" + msg)
                                    .setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ((AnswerQuestionActivity) getActivity()).hideProgressDialog();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Same detach guard as in the response listener.
                    if (!isAdded()) return;

                    NetworkResponse response = error.networkResponse;
                    // Only the connection and timeout cases are logged; these type checks do not
                    // change what happens next.
                    if (error instanceof NoConnectionError) {
                        Log.e(TAG, "" + error.toString());
                    } else if (error instanceof TimeoutError) {
                        Log.e(TAG, "" + error.toString());
                    } else if (error instanceof AuthFailureError) {

                    } else if (error instanceof ServerError) {

                    } else if (error instanceof NetworkError) {

                    } else if (error instanceof ParseError) {

                    }


                    // A retry happens only when the server sent back an HTTP response body. On the
                    // first such failure mErrorRetries is 0, the test passes and the count becomes
                    // 1. On a second failure 1 < 1 is false, so the code falls through to the
                    // toast. A failure with no response, such as no connection or a timeout, goes
                    // straight to the toast.
                    if (response != null && response.data != null && mErrorRetries++ < 1) {
                        Log.e(TAG, "Error2: NetworkResponse- errorMessage: " + response.statusCode);

                        // retry the same request after a short pause
                        new Thread() {
                            public void run() {
                                try {
                                    sleep(5 * 1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } finally {
                                    // the task starts on the main thread, while this screen is still there
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isAdded()) return;
                                            // The progress dialog stays up across the retry, and
                                            // the new task's onPreExecute shows it again and
                                            // resets listOfTest.
                                            RemoteDataTaskForTest someTask = new RemoteDataTaskForTest(categoryId,
                                                    categoryName, MainJSONObject,
                                                    ApiURL);
                                            //start Asynctask
                                            someTask.execute();
                                        }
                                    });
                                }
                            }
                        }.start();
                    } else {

                        // The toast text is the error's class name, for example TimeoutError or
                        // ServerError.
                        String errorMessage = error.getClass().getSimpleName();
                        if (!TextUtils.isEmpty(errorMessage)) {
                            ((AnswerQuestionActivity) getActivity()).hideProgressDialog();
                            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                        }
                    }


                }
            }
            );

            // Sets a 30-second timeout, one retry inside Volley and a backoff multiplier of 1.0,
            // so the retried attempt waits 60 seconds (30 + 30 × 1.0). This is separate from the
            // five-second retry in the error listener.
            mRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
            requestQueue.add(mRequest);

            // The return value is unused: onPostExecute runs right after the request is queued,
            // well before any reply.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }
    }
}
