/*
 * Shows every stored contact from DataBaseHelper as a list of rows with ID, name, phone and the
 * two code fields, or a no-data layout when there are none. On each onResume, readData rebuilds
 * arrListitems with one string map per contact. The inner Adapter draws rows straight from that
 * same list. A long press opens SingleItemInfo with the row's contact ID and closes this screen.
 */
package com.solvivex.multicom_lite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewListContents extends AppCompatActivity
{
    ListView listView;
    LinearLayout layNoData;
    Adapter adapter;
    String strName = "", strPhone = "", strEng = "", strAcc = "";
    /**
     * Shared with adapter by reference: readData refills this very list, so the adapter sees new
     * rows without being rebuilt.
     */
    ArrayList<HashMap<String, String>> arrListitems;
    /**
     * Created with the activity; readData queries it on each resume.
     */
    DataBaseHelper db = new DataBaseHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_data);
        listView = findViewById(R.id.listView);

        layNoData = findViewById(R.id.lay_no_data);

        arrListitems = new ArrayList<HashMap<String, String>>();
        // The adapter keeps this list instance, so it must be cleared and refilled, never
        // replaced.
        adapter = new Adapter(getBaseContext(), arrListitems);

        // listener to detect long press on list item
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> av, View v, int pos, long id)
            {
                // Start the "Single Item Info" activity
                Intent intent = new Intent(getBaseContext(),
                        SingleItemInfo.class);
                // send "id" to next activity
                intent.putExtra("id", arrListitems.get(pos).get("id").toString().trim());
                // The map's "id" holds the contact ID as text. The callback's id argument is only
                // the row position (see getItemId), so it is not used.
                startActivity(intent);
                // Close current activity
                finish();
                // Returning true marks the long press as handled.
                return true;
            }
        });
        // Works out if there is data, or not, and changes the screen layout as required.
        if (arrListitems.size() == 0)
        {
            // The list was just created and is still empty, so onCreate always lands here;
            // onResume, which follows, repeats the check after loading.
            listView.setVisibility(View.GONE);
            layNoData.setVisibility(View.VISIBLE);
        }
        else
            {
            listView.setVisibility(View.VISIBLE);
            layNoData.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Loads before the visibility check so the check sees the current count. Running on every
        // resume picks up contacts changed while this screen was not showing.
        readData();
        // Works out if there is data, or not, and changes the screen layout as required.
        if (arrListitems.size() == 0)
        {
            listView.setVisibility(View.GONE);
            layNoData.setVisibility(View.VISIBLE);
        }
        else
            {
            listView.setVisibility(View.VISIBLE);
            layNoData.setVisibility(View.GONE);
        }
    }

    private void readData()
    {
        // Reading all contacts
        List<Contact> contacts = db.getAllContacts();
        // Cleared first so a second resume does not append the same contacts again.
        arrListitems.clear();
        for (Contact cn : contacts)
        {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("name", cn.getName());
            hashMap.put("phone", cn.getPhoneNumber());
            hashMap.put("eng", cn.getEngCode());
            hashMap.put("acc", cn.getAccCode());
            // adding contact to list by using ID
            hashMap.put("id", String.valueOf(cn.getID()));
            arrListitems.add(hashMap);
        }
        // Setting the adapter again makes the list redraw from the refilled data.
        listView.setAdapter(adapter);
    }

    // Class Adapter
    private class Adapter extends BaseAdapter
    {
        Context mContext;
        ArrayList<HashMap<String, String>> listItem;
        private LayoutInflater inflate = null;

        // constructor
        public Adapter(Context mContext, ArrayList<HashMap<String, String>> listItem)
        {
            this.mContext = mContext;
            this.listItem = listItem;
            inflate = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount()
        {
            return listItem.size();
        }

        @Override
        public Object getItem(int arg0)
        {
            // Always null; getView reads rows straight from listItem.
            return null;
        }

        @Override
        public long getItemId(int arg0)
        {
            // The row position doubles as the item ID.
            return arg0;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup arg2)
        {

            final ViewHolder holder;
            // A null view means there is no recycled row: inflate one and cache its text views in
            // a ViewHolder tag. Otherwise reuse the cached holder to skip the lookups.
            if (view == null)
            {
                view = inflate.inflate(R.layout.list_item, null);
                holder = new ViewHolder();
                holder.id = view.findViewById(R.id.txt_id);
                holder.phone = view
                        .findViewById(R.id.txt_number);
                holder.name = view
                        .findViewById(R.id.txt_name);
                holder.eng = view
                        .findViewById(R.id.txt_eng);
                holder.acc = view
                        .findViewById(R.id.txt_acc);
                view.setTag(holder);
            }
            else {
                holder = (ViewHolder) view.getTag();
            }

            // Every row is rebound here, since a recycled view still shows the previous row's
            // values.
            holder.id.setText(listItem.get(pos).get("id").toString());
            holder.name.setText(listItem.get(pos).get("name").toString());
            holder.phone.setText(listItem.get(pos).get("phone").toString());
            holder.eng.setText(listItem.get(pos).get("eng").toString());
            holder.acc.setText(listItem.get(pos).get("acc").toString());
            return view;
        }

        // holds the text views of one list row
        private class ViewHolder
        {
            private TextView id;
            private TextView phone;
            private TextView name;
            private TextView eng;
            private TextView acc;
        }
    }
}
