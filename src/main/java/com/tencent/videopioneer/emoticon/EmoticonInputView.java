/*
 * Builds its whole layout in code: a horizontal bar holding the emoticon button, a stretching text
 * box and the send button, with a five-column emoticon grid below it that starts hidden. The
 * emoticon button toggles the grid, a grid tap inserts that emoticon's name at the cursor, and the
 * send button goes through send. setInputListener also sets the send listener when the listener
 * implements EmoticonSendListener. Neither onLBSClick nor onPicPickerClick is called from this
 * class.
 */
package com.tencent.videopioneer.emoticon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.videopioneer.R;

/**
 * A text box with an emoticon grid and a send button. Send hands the text to the send listener;
 * the box is cleared when the listener takes it (returns true).
 */
public class EmoticonInputView extends LinearLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Callbacks for location and picture-picker buttons; this view has no such buttons and only
     * keeps the listener for getInputListener.
     */
    public interface EmoticonInputListener {
        boolean onLBSClick(View view);

        boolean onPicPickerClick(View view);
    }

    public interface EmoticonSendListener extends EmoticonInputListener {
        boolean onSend(View view, String text);
    }

    /**
     * Marker subtype with no methods of its own; because it extends EmoticonSendListener,
     * EmoticonInputDialog can pass it to setSendListener.
     */
    public interface OnMessageSendListener extends EmoticonSendListener {
    }

    private final EditText editText;
    private final ImageView emoticonButton;
    private final Button sendButton;
    private final GridView emoticonGrid;
    /**
     * Set by setSendListener, or by setInputListener when the new listener is an
     * EmoticonSendListener; the later of these calls wins.
     */
    private EmoticonSendListener sendListener;
    private EmoticonInputListener inputListener;

    public EmoticonInputView(Context context) {
        this(context, null);
    }

    public EmoticonInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        emoticonButton = new ImageView(context);
        emoticonButton.setId(R.id.emoticon_button);
        emoticonButton.setImageResource(R.drawable.emoji_0);
        emoticonButton.setOnClickListener(this);
        editText = new EditText(context);
        editText.setId(R.id.emoticon_edit);
        sendButton = new Button(context);
        sendButton.setId(R.id.emoticon_send);
        sendButton.setText(R.string.emoticon_send);
        sendButton.setOnClickListener(this);
        bar.addView(emoticonButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 lets the text box take whatever width the two buttons leave.
        bar.addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sendButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        emoticonGrid = new GridView(context);
        emoticonGrid.setId(R.id.emoticon_grid);
        emoticonGrid.setNumColumns(5);
        // Items are drawable resource ids. Layout resource 0 is passed because getView is
        // overridden and never calls the superclass version that would inflate it.
        emoticonGrid.setAdapter(new ArrayAdapter<Integer>(context, 0, toList(EmoticonResources.getEmotionIds())) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                image.setImageResource(getItem(position));
                return image;
            }
        });
        emoticonGrid.setOnItemClickListener(this);
        emoticonGrid.setVisibility(GONE);
        addView(emoticonGrid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * ArrayAdapter needs boxed Integers, so the int array is copied into a new list.
     */
    private static java.util.List<Integer> toList(int[] ids) {
        java.util.List<Integer> list = new java.util.ArrayList<Integer>();
        for (int id : ids) {
            list.add(id);
        }
        return list;
    }

    public void setSendListener(EmoticonSendListener listener) {
        sendListener = listener;
    }

    public void setInputListener(EmoticonInputListener listener) {
        inputListener = listener;
        if (listener instanceof EmoticonSendListener) {
            sendListener = (EmoticonSendListener) listener;
        }
    }

    public EmoticonInputListener getInputListener() {
        return inputListener;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setText(String text) {
        editText.setText(text);
        // Moves the cursor to the end, so setText("hi") leaves it at 2. A null text skips this
        // step, because calling length on null would throw.
        if (text != null) {
            editText.setSelection(text.length());
        }
    }

    public void clearText() {
        editText.setText("");
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setTextHint(String hint) {
        setHint(hint);
    }

    /** Shows or hides the button that opens the emoticon grid. */
    public void ctrlEmotionBtn(boolean show) {
        emoticonButton.setVisibility(show ? VISIBLE : GONE);
        // Hiding the button also closes the grid, so an open grid is never left without its
        // toggle.
        if (!show) {
            hideEmoticon();
        }
    }

    public void setEmoticonEnabled(boolean enabled) {
        ctrlEmotionBtn(enabled);
    }

    /**
     * Only the emoticon button counts as an extra option in this view.
     */
    public void setExtraOptionsVisible(boolean visible) {
        ctrlEmotionBtn(visible);
    }

    public void showEmoticonPanel(boolean show) {
        emoticonGrid.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isEmoticonShowing() {
        return emoticonGrid.getVisibility() == VISIBLE;
    }

    public void hideEmoticon() {
        showEmoticonPanel(false);
    }

    /** Sends what the box holds; true when the listener took it. */
    public boolean send() {
        if (sendListener == null) {
            return false;
        }
        boolean sent = sendListener.onSend(this, editText.getText().toString());
        if (sent) {
            clearText();
        }
        return sent;
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            send();
        } else if (v == emoticonButton) {
            showEmoticonPanel(!isEmoticonShowing());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getSelectionStart returns -1 when the box has no cursor, and the name is then appended
        // at the end. The grid position is used directly as the index passed to
        // EmoticonResources.getNameByIndex.
        editText.getText().insert(editText.getSelectionStart() < 0 ? editText.length()
                : editText.getSelectionStart(), EmoticonResources.getNameByIndex(position));
    }
}
