/*
 * Shows a settings screen whose four image buttons each open another screen as a new activity on
 * top of this one, and which can show a popup dialog closed by an "X" label. The dialog is created
 * once in onCreate and reused by ShowPopup, so ShowPopup relies on onCreate having run first.
 */
package com.solvivex.multicom_lite;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Settings extends AppCompatActivity {

    ImageButton newSite, code, client, local;
    /**
     * Created once in onCreate; each ShowPopup call replaces its content view before showing it.
     */
    Dialog myDialog;
    Button pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings);

        myDialog = new Dialog(this);

        // These lookups must follow setContentView, or findViewById returns null and setting the
        // listener throws.
        newSite = findViewById(R.id.img_btn_new_site);
        newSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), PhoneNum.class);
                startActivity(intent);
            }
        });

        code = findViewById(R.id.img_btn_prog_code);
        code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), AccessCodes.class);
                startActivity(intent);
            }
        });

        client = findViewById(R.id.img_btn_client_list);
        client.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), ViewListContents.class);
                startActivity(intent);
            }
        });

        local = findViewById(R.id.img_btn_local_code);
        local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(view.getContext(), LocalAccessCodes.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Public with a single View parameter, the form Android requires for a handler named by an
     * android:onClick layout attribute.
     */
    public void ShowPopup(View v) {
        // Setting the content view again on each call rebuilds the popup's views, so the close
        // listener below attaches to the new label.
        myDialog.setContentView(R.layout.pop_up);
        TextView txtclose = myDialog.findViewById(R.id.txtclose);
        txtclose.setText("X");
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        // Clears the dialog window's default background so only the pop_up layout's own drawing is
        // visible.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }

}
