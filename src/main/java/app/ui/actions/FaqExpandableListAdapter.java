/*
 * Adapter for a two-level FAQ list. Each group is a StringPair shown as a number and a question.
 * Its children are TextBox answers, found in childrenMap under that same pair. Counts and items
 * are read directly from the two collections passed to the constructor, which are held by
 * reference rather than copied. A new row view is inflated on every call, and no child can be
 * selected.
 */
package app.ui.actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevia.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class FaqExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Every StringPair in groups needs a key here. A missing key makes get() return null, and the
     * child methods then fail with a NullPointerException.
     */
    public HashMap<StringPair, ArrayList<TextBox>> childrenMap;
    public ArrayList<StringPair> groups;

    public FaqExpandableListAdapter(
            ArrayList<StringPair> entries,
            HashMap<StringPair, ArrayList<TextBox>> childrenItemsMap) {
        super();
        this.groups = entries;
        this.childrenMap = childrenItemsMap;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Looks up the group's pair by position, then the answer list by that pair, then the
        // answer by childPosition.
        return childrenMap.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0. Since hasStableIds() returns false, the list does not rely on
        // these ids.
        return 0L;
    }

    @Override
    public final View getChildView(
            int groupPosition,
            int childPosition,
            boolean isLastChild,
            View view,
            ViewGroup parentView
    ) {
        RelativeLayout divider;
        LinearLayout tab;
        TextView answerText;
        Context context = parentView.getContext();
        // The recycled view passed in is ignored and a new row is inflated each time. parentView
        // supplies only layout parameters, because attachToRoot is false.
        view = LayoutInflater
                .from(context)
                .inflate(R.layout.layout_faq_item_child, parentView, false);
        answerText = view.findViewById(R.id.tv_answer);
        tab = view.findViewById(R.id.tab);
        divider = view.findViewById(R.id.divider);
        // The answer shown is the text field of the TextBox at childPosition in this group's list.
        answerText.setText(childrenMap.get(groups.get(groupPosition)).get(childPosition).text);
        return view;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return childrenMap.get(groups.get(groupPosition)).size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Group ids are positions; for example, the third group has id 2.
        return groupPosition;
    }

    @Override
    public final View getGroupView(
            int groupPosition,
            boolean isExpanded,
            View view,
            ViewGroup parentView
    ) {
        RelativeLayout expandedHeader;
        LinearLayout tab;
        TextView numberText, questionText;
        Context context = parentView.getContext();
        view = LayoutInflater
                .from(context)
                .inflate(R.layout.layout_faq_item_parent, parentView, false);
        numberText = view.findViewById(R.id.tv_qno);
        questionText = view.findViewById(R.id.tv_question);
        tab = view.findViewById(R.id.tab);
        expandedHeader = view.findViewById(R.id.is_expanded);
        ImageView rotateArrow = view.findViewById(R.id.iv_rotate);
        // The pair's first value fills the number label and its second fills the question text.
        numberText.setText(groups.get(groupPosition).first);
        questionText.setText(groups.get(groupPosition).second);
        return view;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(
            int groupPosition,
            int childPosition
    ) {
        // Children are not selectable, so tapping an answer does not trigger child-click handling.
        return false;
    }
}
