/*
 * Hosts the question list. onCreate opens a Realm, and onCreateView sets up swipe-to-refresh and
 * builds the adapter, whose constructor sends the first request at once. A swipe, or a repeating
 * timer started in onResume and cancelled in onPause, reloads the list through the adapter.
 * onDestroy closes the Realm and cancels the requests tied to this fragment.
 */
package com.daldeza.askmeprizes;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.Realm;

/**
 * Lists the questions; refreshed by swiping and every two minutes.
 */
public class QuestionsFragment extends Fragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager layoutManager;
    QuestionsAdapter adapter;
    private Realm realm;

    Handler refreshHandler;

    public QuestionsFragment() {
    }

    private void setupScrollListener() {
        // Each call installs a new LoadMoreScrollListener that is given the current layout
        // manager.
        this.recyclerView.setOnScrollListener(new LoadMoreScrollListener(this, layoutManager));
    }

    private void startAutoRefresh() {
        this.refreshHandler = new Handler();
        // The first run comes after 120000 ms (two minutes), and the same interval is passed to
        // RepeatingTask.
        this.refreshHandler.postDelayed(new RepeatingTask(this, 120000), 120000);
    }

    /**
     * The spinner is turned off as soon as the reload is sent, not when the response arrives, and
     * a new scroll listener replaces the old one.
     */
    final void refreshQuestions() {
        this.adapter.reloadQuestions();
        this.swipeRefreshLayout.setRefreshing(false);
        this.setupScrollListener();
    }

    private void setupSwipeRefresh(View v) {
        this.swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefreshlayout);
        this.swipeRefreshLayout.setOnRefreshListener(QuestionsRefreshListener.create(this));
    }

    private void setupRecyclerView(View v) {
        this.recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(this.layoutManager);
        final TextView emptyView = (TextView) v.findViewById(R.id.no_questions);
        // The fragment is passed so the adapter's ApiClient is tied to it. Building the adapter
        // already starts the first load.
        this.adapter = new QuestionsAdapter(this.realm, this, getActivity(), emptyView);
        this.recyclerView.setAdapter(this.adapter);
        this.setupScrollListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        final View v = inflater.inflate(R.layout.fragment_questions, viewGroup, false);
        this.setupSwipeRefresh(v);
        this.setupRecyclerView(v);
        return v;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Must run before onCreateView, because setupRecyclerView passes this Realm to the
        // adapter, whose constructor reads it at once.
        this.realm = Realm.getInstance(getActivity());
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.startAutoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The handler is null until onResume has run; removing all of its callbacks stops the
        // timer while the fragment is paused.
        if (this.refreshHandler != null) {
            this.refreshHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.realm != null) {
            this.realm.close();
        }
        // Cancels the requests made through the ApiClient that was created with this fragment.
        ApiClient.cancelAll(this);
    }
}
