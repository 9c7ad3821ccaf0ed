/*
 * Shows a dialog for one kind of cube check, listing how many times each of six colour letters was
 * counted and marking the colours whose count differs from the expected one. The type string picks
 * the title, description and expected count, and the map supplies the counts keyed by colour
 * letter. Both fields are saved into the Bundle and restored in onCreate, because onCreateView
 * reads them and the no-argument constructor used on recreation leaves them unset.
 */
package com.evvelia.rubix.solver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.HashMap;
import java.util.Map;

public class ErrorFragment extends DialogFragment {
    private String type;
    private Map<Character, Integer> colorCountMap;
    /**
     * Stores the type and the map reference as given; onSaveInstanceState later copies the map.
     */
    ErrorFragment(String errorType,Map<Character, Integer> colorMap){
        type = errorType;
        colorCountMap = colorMap;
    }

    /**
     * Used when the dialog is rebuilt after its activity was recreated; the type and counts come
     * back from the saved state.
     */
    public ErrorFragment() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the bundle is null and the constructor's values stand; after
        // recreation they come only from here.
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("type");
            colorCountMap = (Map<Character, Integer>) savedInstanceState.getSerializable("counts");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
        // HashMap is Serializable, which putSerializable needs and which an arbitrary Map
        // implementation need not be.
        outState.putSerializable("counts", new HashMap<>(colorCountMap));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.show_error, null);
        // Stays -1 when the type matches none of the four strings; the default branch then leaves
        // an empty title and description and an expected count of 0.
        int errorItemType = -1;
        int count = 0;
        String head = "";
        String desc = "";

        // Maps the type string to an index, which the next switch turns into the text and the
        // expected count per colour.
        switch(type){
            case "COLOUR":
                errorItemType = 0;
                break;
            case "CORNER":
                errorItemType = 1;
                break;
            case "CENTER":
                errorItemType = 2;
                break;
            case "EDGE":
                errorItemType = 3;
                break;
        }

        switch (errorItemType){
            case 0:
                head = "Check Colours";
                desc = "Each colour should only appear 9 times";
                count = 9;
                break;
            case 1:
                head = "Check Corners";
                desc = "Corners of each colour should only be 4";
                count = 4;
                break;
            case 2:
                head = "Check Centers";
                desc = "Centers should be only 1 of each colour";
                count = 1;
                break;
            case 3:
                head = "Check Edges";
                desc = "Edges of each colour should only be 4";
                count = 4;
                break;
            default:
                break;
        }

        TextView errorTitle = (TextView) rootView.findViewById(R.id.errorTitle);
        TextView errorDesc = (TextView) rootView.findViewById(R.id.errorDesc);
        errorTitle.setText(head);
        errorDesc.setText(desc);

        //retrieve all text and images view
        TextView text1 = (TextView) rootView.findViewById(R.id.text1);
        TextView text2 = (TextView) rootView.findViewById(R.id.text2);
        TextView text3 = (TextView) rootView.findViewById(R.id.text3);
        TextView text4 = (TextView) rootView.findViewById(R.id.text4);
        TextView text5 = (TextView) rootView.findViewById(R.id.text5);
        TextView text6 = (TextView) rootView.findViewById(R.id.text6);
        ImageView correct1 = (ImageView) rootView.findViewById(R.id.type1);
        ImageView correct2 = (ImageView) rootView.findViewById(R.id.type2);
        ImageView correct3 = (ImageView) rootView.findViewById(R.id.type3);
        ImageView correct4 = (ImageView) rootView.findViewById(R.id.type4);
        ImageView correct5 = (ImageView) rootView.findViewById(R.id.type5);
        ImageView correct6 = (ImageView) rootView.findViewById(R.id.type6);

        //set the values of the counts to the text views
        text1.setText(String.valueOf(colorCountMap.get('R')) + " times");
        text2.setText(String.valueOf(colorCountMap.get('O')) + " times");
        text3.setText(String.valueOf(colorCountMap.get('B')) + " times");
        text4.setText(String.valueOf(colorCountMap.get('W')) + " times");
        text5.setText(String.valueOf(colorCountMap.get('G')) + " times");
        text6.setText(String.valueOf(colorCountMap.get('Y')) + " times");

        //check all items whether any is wrong
        if(colorCountMap.get('R') != count)
            correct1.setImageResource(R.drawable.close);
        if(colorCountMap.get('O') != count)
            correct2.setImageResource(R.drawable.close);
        if(colorCountMap.get('B') != count)
            correct3.setImageResource(R.drawable.close);
        if(colorCountMap.get('W') != count)
            correct4.setImageResource(R.drawable.close);
        if(colorCountMap.get('G') != count)
            correct5.setImageResource(R.drawable.close);
        if(colorCountMap.get('Y') != count)
            correct6.setImageResource(R.drawable.close);

        Button dismiss = (Button) rootView.findViewById(R.id.ok);

        // The OK button closes the dialog.
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }
}
