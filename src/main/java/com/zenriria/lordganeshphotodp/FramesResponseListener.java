/*
 * Handles the server's reply to FramesRequest. The raw string first goes through ResponseParser,
 * and the JSON from getJson is read by its "success" field. On 0 the server's message is shown and
 * the get-frames button is hidden. On 1 each entry of "frames" becomes a FrameItem appended to
 * policyActivity.frames, and a DownloadFramesTask starts to fetch the missing files. Any other
 * value is ignored, and a malformed reply is only logged.
 */
package com.zenriria.lordganeshphotodp;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.ResponseParser;

class FramesResponseListener implements Response.Listener<String> {
    final StartWithPolicyActivity policyActivity;

    FramesResponseListener(StartWithPolicyActivity activity) {
        policyActivity = activity;
    }

    @Override
    public void onResponse(String jsonString) {
        ResponseParser parser = new ResponseParser();
        parser.setResponse(jsonString);
        String jsonResponse = parser.getJson();
        try {
            JSONObject object = new JSONObject(jsonResponse);
            // getInt throws JSONException if "success" is missing or not numeric, which the outer
            // catch logs.
            int success = object.getInt("success");

            switch (success) {

                case 0: {
                    try {
                        // A reply with success 0 but no "msg" is caught by the inner catch, so the
                        // button then stays visible.
                        String msg = object.getString("msg");
                        Toast.makeText(policyActivity, msg, Toast.LENGTH_SHORT).show();
                        policyActivity.findViewById(R.id.btn_get_frames).setVisibility(View.INVISIBLE);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }

                    break;
                }
                case 1: {
                    // getJSONArray throws when "frames" is missing instead of returning null, so
                    // that case ends in the outer catch.
                    JSONArray array = object.getJSONArray("frames");
                    if (array != null && array.length() != 0) {
                        int newCount = 0;

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject rec = array.getJSONObject(i);
                            //Create Record Object
                            FrameItem frame = new FrameItem();
                            // A record that lacks any of these three keys throws out of the loop.
                            // Frames added before it stay in the list, but no download starts.
                            frame.setFrameId(rec.getString("frame_id"));
                            frame.setFrameName(rec.getString("frame_name"));
                            frame.setFramePath(rec.getString("frame_path"));

                            // Frames are appended, not replaced, so the list keeps entries already
                            // added by earlier responses.
                            policyActivity.frames.add(frame);
                            newCount++;
                        }
                        // When the loop finishes, newCount equals array.length(), which is
                        // non-zero here.
                        if (newCount > 0) {

                            // DownloadFramesTask is an inner class, so it is created through the
                            // activity instance.
                            policyActivity.new DownloadFramesTask().execute();
                        }

                    }

                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
