/*
 * Builds the dares editor: a text field and an add button over a list bound to every row of
 * SQLiteHelper.TABLE_WORDS. Both listeners write through the one writable database opened in
 * onCreateView. Each then swaps a fresh cursor into the adapter, so the list shows the table as it
 * now stands.
 */
package com.selsalia.butilochka;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Lists the dares stored by SQLiteHelper, adds the typed text as a new dare and deletes a dare on a
 * long press.
 */
public class truthOrDare_fragment extends Fragment {
    /**
     * Opened in onCreateView; query() and both listeners use it, so query() must not run before
     * the view is created.
     */
    SQLiteDatabase database;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.truth_or_dare_fragment, container, false);

        final EditText dareET = v.findViewById(R.id.dareET);
        Button addButton = v.findViewById(R.id.addDareBut);
        ListView daresList = v.findViewById(R.id.daresList);

        database = new SQLiteHelper(getActivity()).getWritableDatabase();
        // Flag 0 turns off auto-requery and content observing, so the list changes only through
        // the changeCursor calls below.
        final SimpleCursorAdapter adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1,
                query(), new String[]{SQLiteHelper.KEY_ITEM}, new int[]{android.R.id.text1}, 0);
        daresList.setAdapter(adapter);

        //adding the typed dare, if any
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dare = dareET.getText().toString();
                // An empty field adds nothing and leaves the list as it is; text of only spaces
                // still counts as a dare.
                if (!dare.isEmpty()) {
                    ContentValues values = new ContentValues();
                    values.put(SQLiteHelper.KEY_ITEM, dare);
                    database.insert(SQLiteHelper.TABLE_WORDS, null, values);
                    dareET.setText("");
                    // changeCursor closes the previous cursor, so each refresh releases the last
                    // query.
                    adapter.changeCursor(query());
                }
            }
        });

        //deleting a dare on a long press
        daresList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is the row id the adapter reports for the pressed item, and it is matched
                // against KEY_ID to pick the row to delete.
                database.delete(SQLiteHelper.TABLE_WORDS, SQLiteHelper.KEY_ID + " = ?", new String[]{String.valueOf(id)});
                adapter.changeCursor(query());
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });

        return v;
    }

    Cursor query() {
        return database.query(SQLiteHelper.TABLE_WORDS, null, null, null, null, null, null);
    }
}
