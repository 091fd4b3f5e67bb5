/*
 * Stand-in for RongCloud IMKit 2.x io.rong.imkit.fragment.SubConversationListFragment (vendor SDK,
 * not served): the list of conversations kept by the local IMLib stand-in (title, or target id).
 */
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class SubConversationListFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView list = new ListView(inflater.getContext());
        // This stub lists every stored conversation, while the SDK's fragment shows only the
        // conversations of the one type it was opened for.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<String> titles = new ArrayList<>();
                for (Conversation c : conversations) {
                    titles.add(c.getConversationTitle() != null ? c.getConversationTitle() : c.getTargetId());
                }
                list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, titles));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return list;
    }
}
