/*
 * Shows ten fixed FAQ entries in an expandable list. onCreate binds the views and wires the
 * feedback and back buttons. It then builds an ordered list of questions, each a StringPair of a
 * number label and the question text, and a HashMap from each question to a one-item list holding
 * its answer as a TextBox. Both go to FaqExpandableListAdapter; the list gives the group order and
 * the map supplies each group's children.
 */
package com.obrevia.app.ui;

import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevia.app.R;

import app.ui.actions.FaqExpandableListAdapter;
import app.ui.actions.LocalizedActivity;
import app.ui.actions.StringPair;
import app.ui.actions.TextBox;

import java.util.ArrayList;
import java.util.HashMap;

public class FaqActivity extends LocalizedActivity {
    /**
     * Bound in onCreate; these view fields are null until then.
     */
    public ExpandableListView faqList;
    /**
     * Group order of the list; index 0 holds qno1, index 9 holds qno10.
     */
    public ArrayList<StringPair> questions;
    /**
     * Keys are the very objects stored in questions, so lookups with those objects find their
     * answers.
     */
    public HashMap<StringPair, ArrayList<TextBox>> answersByQuestion;

    public Button feedbackButton;
    public LinearLayout backLayout;
    public TextView titleView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ViewUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        // The btnBack view in this layout must be a LinearLayout, since the assignment casts it.
        backLayout = findViewById(R.id.btnBack);
        faqList = findViewById(R.id.expandable_lstview);
        feedbackButton = findViewById(R.id.btn_feedback);
        titleView = findViewById(R.id.title);

        // The action bar is looked up twice; a null result skips hide().
        if (getSupportActionBar() != null) {

            getSupportActionBar().hide();
        }


        // Feedback opens the feedback form; back closes the FAQ.
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Opens FeedbackActivity with this FAQ as the starting context; the FAQ stays
                // underneath.
                ViewUtils.openActivity(FaqActivity.this, FeedbackActivity.class);
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Ends only this activity, returning to whatever screen opened it.
                finish();
            }
        });


        // Rebuilt on every onCreate, so a recreated activity reads all strings again from the
        // current resources.
        questions = new ArrayList<>();
        answersByQuestion = new HashMap<>();
        // One list per question; each receives exactly one TextBox below.
        ArrayList<TextBox> answers1 = new ArrayList<>();
        ArrayList<TextBox> answers2 = new ArrayList<>();
        ArrayList<TextBox> answers3 = new ArrayList<>();
        ArrayList<TextBox> answers4 = new ArrayList<>();
        ArrayList<TextBox> answers5 = new ArrayList<>();
        ArrayList<TextBox> answers6 = new ArrayList<>();
        ArrayList<TextBox> answers7 = new ArrayList<>();
        ArrayList<TextBox> answers8 = new ArrayList<>();
        ArrayList<TextBox> answers9 = new ArrayList<>();
        ArrayList<TextBox> answers10 = new ArrayList<>();

        // Each entry pairs a number label qnoN with its text question_noN.
        questions.add(new StringPair(getResources().getString(R.string.qno1), getResources().getString(R.string.question_no1)));
        questions.add(new StringPair(getResources().getString(R.string.qno2), getResources().getString(R.string.question_no2)));
        questions.add(new StringPair(getResources().getString(R.string.qno3), getResources().getString(R.string.question_no3)));
        questions.add(new StringPair(getResources().getString(R.string.qno4), getResources().getString(R.string.question_no4)));
        questions.add(new StringPair(getResources().getString(R.string.qno5), getResources().getString(R.string.question_no5)));
        questions.add(new StringPair(getResources().getString(R.string.qno6), getResources().getString(R.string.question_no6)));
        questions.add(new StringPair(getResources().getString(R.string.qno7), getResources().getString(R.string.question_no7)));
        questions.add(new StringPair(getResources().getString(R.string.qno8), getResources().getString(R.string.question_no8)));
        questions.add(new StringPair(getResources().getString(R.string.qno9), getResources().getString(R.string.question_no9)));
        questions.add(new StringPair(getResources().getString(R.string.qno10), getResources().getString(R.string.question_no10)));

        answers1.add(new TextBox(getResources().getString(R.string.answer1)));
        answers2.add(new TextBox(getResources().getString(R.string.answer2)));
        answers3.add(new TextBox(getResources().getString(R.string.answer3)));
        answers4.add(new TextBox(getResources().getString(R.string.answer4)));
        answers5.add(new TextBox(getResources().getString(R.string.answer5)));
        answers6.add(new TextBox(getResources().getString(R.string.answer6)));
        answers7.add(new TextBox(getResources().getString(R.string.answer7)));
        answers8.add(new TextBox(getResources().getString(R.string.answer8)));
        answers9.add(new TextBox(getResources().getString(R.string.answer9)));
        answers10.add(new TextBox(getResources().getString(R.string.answer10)));

        // Indices must follow the insertion order above: questions.get(0) is the qno1 pair, so
        // answers1 belongs to it.
        answersByQuestion.put(questions.get(0), answers1);
        answersByQuestion.put(questions.get(1), answers2);
        answersByQuestion.put(questions.get(2), answers3);
        answersByQuestion.put(questions.get(3), answers4);
        answersByQuestion.put(questions.get(4), answers5);
        answersByQuestion.put(questions.get(5), answers6);
        answersByQuestion.put(questions.get(6), answers7);
        answersByQuestion.put(questions.get(7), answers8);
        answersByQuestion.put(questions.get(8), answers9);
        answersByQuestion.put(questions.get(9), answers10);

        FaqExpandableListAdapter adapter = new FaqExpandableListAdapter(questions, answersByQuestion);
        // Set only after the map is complete, so the adapter starts with all ten groups and their
        // answers.
        faqList.setAdapter(adapter);

        // Below API 26 the view is cast to AutoSizeableTextView for auto-sizing from 2 to 21 dp in
        // steps of 1. A title of any other type throws ClassCastException.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ((androidx.core.widget.AutoSizeableTextView) titleView).setAutoSizeTextTypeUniformWithConfiguration(2, 21, 1, TypedValue.COMPLEX_UNIT_DIP);
        }
    }
}
