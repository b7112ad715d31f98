/*
 * Lists task buttons and a submit button chosen by TaskModel.type, 1 or 2. Tapping a task button
 * records it in mCheckTaskModel, the list shared by both holder kinds, and disables the button.
 * The submit button reads that list and reacts only when exactly 20 tasks are recorded.
 */
package com.velritor.bitwallet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.velritor.bitwallet.R;
import com.velritor.bitwallet.model.TaskModel;

import java.util.ArrayList;

public class TasksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private final ArrayList<TaskModel> mTaskModel;
    private final Context mContext;
    /**
     * Each entry reuses TaskModel to store a tapped task. Its type field holds the one-based list
     * position, not a view type.
     */
    private ArrayList<TaskModel> mCheckTaskModel;
    /**
     * Keys for the button and submit view types; getItemViewType maps model types 1 and 2 onto
     * them.
     */
    private static final int VIEW_BUTTON_TYPE = 11;
    private static final int VIEW_SUBMIT_TYPE = 12;

    public TasksAdapter(ArrayList<TaskModel> mTaskModel, Context mContext) {
        this.mTaskModel = mTaskModel;
        this.mContext = mContext;
        mCheckTaskModel= new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        switch (i) {
            case VIEW_BUTTON_TYPE:
                View viewTaskButton = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_task, viewGroup, false);
                holder = new TaskHolder(viewTaskButton);
                break;
            case VIEW_SUBMIT_TYPE:
                View viewSubmitButton = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_submit_task, viewGroup, false);
                holder = new SubmitHolder(viewSubmitButton);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The model is read before the type switch and handed to whichever holder matches.
        TaskModel mTempModel = mTaskModel.get(position);
        switch (viewHolder.getItemViewType()) {
            case VIEW_BUTTON_TYPE:
                TaskHolder taskHolder = (TaskHolder) viewHolder;
                taskHolder.bind(mTempModel,position);
                break;
            case VIEW_SUBMIT_TYPE:
                SubmitHolder submitHolder = (SubmitHolder) viewHolder;
                submitHolder.bind(mTempModel,position);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (mTaskModel.get(position).type) {
            case 1:
                return VIEW_BUTTON_TYPE;
            case 2:
                return VIEW_SUBMIT_TYPE;
            default:
                return 0;
        }
    }

    @Override
    public int getItemCount() {
        return mTaskModel.size();
    }

    //Task Holder - Button View
    private class TaskHolder extends RecyclerView.ViewHolder {

        private final Button mBtnTask;

        private TaskHolder(View itemView) {
            super(itemView);
            mBtnTask = itemView.findViewById(R.id.uBtnTask);
        }

        /**
         * The listener captures this model and position, so a recycled holder records the task it
         * currently shows.
         */
        private void bind(final TaskModel mTempModel, final int position) {
            mBtnTask.setText(mTempModel.text);
            // A task already recorded shows disabled, whichever holder binds it.
            boolean mRecorded = false;
            // Scans every recorded task. For position 0 the scan looks for a recorded type of 1,
            // which the click listener stores for that position, so the button comes back disabled
            // after recycling.
            for (TaskModel mChecked : mCheckTaskModel) {
                mRecorded |= mChecked.type == position + 1;
            }
            mBtnTask.setEnabled(!mRecorded);
            mBtnTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records a one-based position (position 0 becomes 1) with the button text and
                    // type 1. The button is then disabled, and bind keeps it so, so a task adds
                    // only once.
                    mCheckTaskModel.add(new TaskModel(position+1,mTempModel.text,1));
                    mBtnTask.setEnabled(false);
                }
            });
        }
    }

    //Submit Holder -Submit Button View
    private class SubmitHolder extends RecyclerView.ViewHolder {

        private final Button uBtbTaskSubmit;

        private SubmitHolder(View itemView) {
            super(itemView);
            uBtbTaskSubmit = itemView.findViewById(R.id.uBtbTaskSubmit);
        }

        /**
         * The listener is replaced on each bind, and it reads mCheckTaskModel only at click time,
         * so it sees all taps made before it.
         */
        private void bind(final TaskModel mTempModel, int position) {
           uBtbTaskSubmit.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // The check is for exactly 20, so 19 recorded tasks get "Please". The success
                   // toast joins the submit text, the first recorded task's text and the count.
                   if (mCheckTaskModel.size() == 20){
                       Toast.makeText(mContext,mTempModel.text +" AND " +mCheckTaskModel.get(0).text+"AND "+mCheckTaskModel.size(),Toast.LENGTH_SHORT).show();
                   }else{
                       Toast.makeText(mContext,"Please",Toast.LENGTH_SHORT).show();
                   }
               }
           });
        }
    }
}
