/*
 * A one-field search screen whose whole content is an EditText, prefilled from the "query" extra.
 * An editor action hands the typed text back as the "result" extra with RESULT_OK, then closes the
 * screen.
 */
package dravatra.me.ralralio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * The TV search field, filled with the "query" extra; submitting it returns the text as "result".
 */
public class TVSearchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText searchField = new EditText(this);
        searchField.setSingleLine(true);
        searchField.setHint("Search channels");
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Without the extra this is setText(null), which leaves the field empty.
        searchField.setText(getIntent().getStringExtra("query"));
        // actionId is not checked, so every editor action submits, not only search.
        searchField.setOnEditorActionListener((v, actionId, event) -> {
            setResult(RESULT_OK, new Intent().putExtra("result", searchField.getText().toString()));
            finish();
            return true;
        });
        setContentView(searchField);
    }
}
