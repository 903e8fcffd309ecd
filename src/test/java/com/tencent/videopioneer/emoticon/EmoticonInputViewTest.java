package com.tencent.videopioneer.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.tencent.videopioneer.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The comment box of the detail page: an emoticon picked from the grid goes into the text, the
 * text goes to the send listener, the box is cleared only when the listener takes it, and the
 * posted comment shows the emoticon as a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class EmoticonInputViewTest {

    @Test
    public void commentWithEmoticonIsSentAndShownAsPicture() {
        EmoticonInputView input = new EmoticonInputView(RuntimeEnvironment.getApplication());
        final List<String> sent = new ArrayList<String>();
        input.setSendListener(new EmoticonInputView.EmoticonSendListener() {
            @Override
            public boolean onSend(View view, String text) {
                sent.add(text);
                // refused like the detail page refuses a blank comment
                return text.trim().length() > 0;
            }

            @Override
            public boolean onLBSClick(View view) {
                return false;
            }

            @Override
            public boolean onPicPickerClick(View view) {
                return false;
            }
        });
        EditText edit = (EditText) input.findViewById(R.id.emoticon_edit);
        View send = input.findViewById(R.id.emoticon_send);

        edit.setText("   ");
        send.performClick();
        assertEquals("   ", edit.getText().toString());

        edit.setText("好看");
        edit.setSelection(2);
        input.findViewById(R.id.emoticon_button).performClick();
        GridView grid = (GridView) input.findViewById(R.id.emoticon_grid);
        assertTrue(input.isEmoticonShowing());
        grid.performItemClick(null, 1, 1);
        send.performClick();

        String comment = "好看" + EmoticonResources.getNameByIndex(1);
        assertEquals(comment, sent.get(1));
        assertEquals("", edit.getText().toString());

        EmoticonTextView shown = new EmoticonTextView(RuntimeEnvironment.getApplication());
        shown.setText(comment);
        Spanned text = (Spanned) shown.getText();
        ImageSpan[] pictures = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, pictures.length);
        assertEquals(2, text.getSpanStart(pictures[0]));
    }
}
