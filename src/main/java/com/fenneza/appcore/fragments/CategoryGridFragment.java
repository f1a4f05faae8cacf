/*
 * Shows one category's wallpapers or cards in a grid, with a search banner and loading, error and
 * empty states. The arguments fix the category id and type. reload() either takes cards straight
 * from CardHolder or asks WallpapersManager, which reports back through onStartLoading and
 * onLoadEnded on this fragment. The search text and the first visible position survive recreation
 * through the saved state and feed the next load and scroll. Search submit, search close, the
 * banner's close button, the refresh item and category-change events all force a reload that
 * resets the scroll position and clears the category first, and tapping a cell opens the preview
 * screen when online.
 */
package com.fenneza.appcore.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenneza.appcore.ApplicationBase;
import com.fenneza.appcore.R;
import com.fenneza.appcore.adapters.RecycleViewAdapter;
import com.fenneza.appcore.dagger.ServersProvider;
import com.fenneza.appcore.preview.WallpapersIdsManipulator;
import com.fenneza.appcore.util.BaseActivity;
import com.fenneza.core.StaticValues;
import com.fenneza.core.communication.cards.CardHolder;
import com.fenneza.core.interfaces.IContentLoaderCallback;
import com.fenneza.core.managers.WallpapersManager;
import com.fenneza.core.models.BaseModel;
import com.fenneza.core.models.Wallpaper;
import com.obsavo.android.operators.fillers.ViewFillerCreator;
import com.obsavo.operators.fillers.ViewFiller;
import com.obsavo.operators.modernEventBus.EventObserver;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@SuppressWarnings("ALL")
public class CategoryGridFragment extends Fragment implements IContentLoaderCallback<List<? extends BaseModel>>, EventObserver<String> {

    /**
     * Argument keys written by newInstance and read back in onCreate; a type of exactly "cards"
     * switches the fragment to card mode.
     */
    protected final static String ARGS_CATEGORY_ID = "args_category_id";
    protected final static String ARGS_CATEGORY_TYPE = "args_category_type";

    /**
     * Keys for the saved-state bundle; the stored position is the first fully visible grid cell.
     */
    private final static String STATE_FIRST_VISIBLE_POSITION = "selected_first_visible_position";
    private final static String STATE_SEARCH_TEXT = "search_text";

    private View mTvErrorView;
    private ProgressBar mViewLoader;

    private RecyclerView recyclerView;
    private RecycleViewAdapter mWallpapersAdapter;

    /**
     * Grid position to scroll to after a load; every forced reload resets it to 0.
     */
    private int mCurrentSelectedPosition;

    private TextView mTvEmptyList;
    /**
     * Stays -1 when the fragment has no arguments.
     */
    private int mCategoryId = -1;

    private String mCategoryType = "";

    /**
     * Either null or non-empty; passed to WallpapersManager as the search filter and shown in the
     * search banner.
     */
    private String mSearchText;

    private View mSeachView;

    private TextView mTvSearchText;

    private boolean mFromSavedInstanceState;

    /**
     * Static constructor
     *
     * @return new instance
     */
    public static CategoryGridFragment newInstance(int categoryId, String type) {
        // Arguments are kept by the framework when the fragment is recreated, which is why
        // onCreate reads the id and type from this bundle rather than from constructor fields.
        CategoryGridFragment fragment = new CategoryGridFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_CATEGORY_ID, categoryId);
        args.putString(ARGS_CATEGORY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public CategoryGridFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework never calls onCreateOptionsMenu, so neither the search view
        // nor the refresh item would appear.
        setHasOptionsMenu(true);
        // Saved state and arguments only fill fields here; the first load happens later, in
        // onViewCreated, once the views exist.
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_FIRST_VISIBLE_POSITION);
            mSearchText = savedInstanceState.getString(STATE_SEARCH_TEXT);
            mFromSavedInstanceState = true;
        }

        Bundle args = getArguments();
        if (args != null) {
            mCategoryId = args.getInt(ARGS_CATEGORY_ID, -1);
            mCategoryType = args.getString(ARGS_CATEGORY_TYPE);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_refresh, menu);

        // The search item's action view is cast to the AndroidX SearchView, so the menu resource
        // must declare that class for the cast to hold.
        SearchView mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submission clears the filter, so submitting blank text shows the whole
                // category again.
                if (!TextUtils.isEmpty(query)) {
                    mSearchText = query;
                } else {
                    mSearchText = null;
                }
                reload(true);
                // Returns true to mark a non-empty query as handled; for an empty one, false lets
                // SearchView run its default submit handling.
                return !TextUtils.isEmpty(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search field drops the filter and forces a fresh load; returning
                // false lets SearchView clear and collapse itself as usual.
                mSearchText = null;
                reload(true);
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Refresh goes through reload(true), so the scroll position is reset and the category is
        // cleared before loading.
        if (id == R.id.action_refresh) {
            reload(true);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_category_grid, container, false);
        linkViews(root);
        return root;
    }

    protected void linkViews(View root) {
        // Protected so subclasses can bind extra views; configureRecycleView needs only the
        // RecyclerView, so it can run before the other lookups.
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);

        configureRecycleView(recyclerView);

        mViewLoader = (ProgressBar) root.findViewById(R.id.viewLoading);
        mTvErrorView = root.findViewById(R.id.tvLoadError);
        mTvEmptyList = (TextView) root.findViewById(R.id.tvEmptyList);

        mSeachView = root.findViewById(R.id.viewSearch);
        mTvSearchText = (TextView) root.findViewById(R.id.tvSearchText);

        // The banner's close button acts like closing the search field: it drops the filter and
        // forces a reload.
        root.findViewById(R.id.btnCloseSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchText = null;
                reload(true);
            }
        });
    }

    /**
     * Configuration for our Card Grid view
     */
    private void configureRecycleView(RecyclerView recyclerView) {
        // The activity's Application must be an ApplicationBase, whose Dagger component supplies
        // the ServersProvider handed to the adapter.
        ServersProvider serversProvider = ((ApplicationBase) getActivity().getApplication()).getDaggerComponent().getServersProvider();
        // The column count comes from resources, so qualified resource values can give different
        // counts per screen configuration.
        int numberOfColumns = getResources().getInteger(R.integer.number_of_columns);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), numberOfColumns));
        // The adapter starts empty and gets items only through fill() in onLoadEnded; taps come
        // back through onItemClick as a position in the adapter's list.
        mWallpapersAdapter = new RecycleViewAdapter(getContext(), Collections.emptyList(), serversProvider, onItemClick());
        recyclerView.setAdapter(mWallpapersAdapter);
    }

    private ViewFillerCreator getCardViewFillerCreator() {
        return new ViewFillerCreator() {
            @Override
            public ViewFiller createViewFiller(View viewToFill) {
                return new ViewFiller() {
                    @Override
                    public void fillValue(Object value) {
                    }
                };
            }
        };
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-forced load fetches only when the adapter holds no items; otherwise it just
        // restores the views and the scroll position.
        reload(false);
    }

    /**
     * Reload the content in grid
     */
    private void reload(boolean forceReload) {
        // Example: with an empty adapter after rotation, reload(false) fetches but keeps the
        // restored scroll position, while reload(true) also sets it to 0 first.
        if (forceReload || mWallpapersAdapter.getItemCount() == 0) {

            if (forceReload) {
                mCurrentSelectedPosition = 0;
                // The category held by WallpapersManager is cleared before the new request below.
                WallpapersManager.getInstance().clearCategory(mCategoryId);
            }

            if (isCardApp()) {
                // Card mode makes no request: the cards already in CardHolder go straight to
                // onLoadEnded, synchronously, as a successful load.
                onLoadEnded(true, CardHolder.INSTANCE.getCardsForCurrentCategory());
            } else {
                // This fragment is passed as the callback, so results arrive through
                // onStartLoading and onLoadEnded.
                WallpapersManager.getInstance().getWallpaperByCategory(
                        mCategoryId, mCategoryType, mSearchText, this);
            }
        } else {
            // Items are already present, so only the loader and error views are hidden and the
            // search banner is refreshed.
            mTvErrorView.setVisibility(View.GONE);
            mViewLoader.setVisibility(View.GONE);
            configureSearchView();

            // Position 0 is already the top, so scrolling is skipped for it.
            if (mCurrentSelectedPosition > 0) {
                getLayoutManager().scrollToPosition(mCurrentSelectedPosition);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with unregister in onDetach; while registered, onEvent forces a reload whenever
        // CardHolder reports a category change.
        CardHolder.INSTANCE.getCategoryChangeObserver().register(this);
        // -2000 is the favorites category
        if (mCategoryId == StaticValues.CategoryFavorite) {
            // Favorites are fetched again on every resume, without the search filter, so the grid
            // reflects the current favorites when the user returns.
            WallpapersManager.getInstance().getWallpaperByCategory(mCategoryId, mCategoryType, null, this);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // RecyclerView returns NO_POSITION (-1) when no cell is fully visible; reload's restore
        // branch only scrolls for values above 0.
        int position = getLayoutManager().findFirstCompletelyVisibleItemPosition();
        outState.putInt(STATE_FIRST_VISIBLE_POSITION, position);
        outState.putString(STATE_SEARCH_TEXT, mSearchText);
    }

    private GridLayoutManager getLayoutManager() {
        // The cast holds because configureRecycleView always installs a GridLayoutManager.
        return (GridLayoutManager) recyclerView.getLayoutManager();
    }

    public Function1<Integer, Unit> onItemClick() {
        // A Kotlin Function1 built in Java: the adapter calls invoke with the tapped position, and
        // returning null stands in for Unit.
        return new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer modelPosition) {
                // The subclass hook runs on every tap, before the null and online checks.
                onClick();
                if (modelPosition != null) {
                    // Open preview
                    if (ApplicationBase.isOnline()) {
                        Intent intent = ApplicationBase.getPreviewIntent(requireContext());
                        if (isCardApp()) {
                            // Cards are not passed as a list: an empty list is put on the intent
                            // with the position, and CardHolder is told which card is current.
                            WallpapersIdsManipulator idsManipulator = new WallpapersIdsManipulator(Collections.emptyList(), modelPosition);
                            idsManipulator.manipulate(intent);
                            CardHolder.INSTANCE.setCardAsCurrent(modelPosition);
                        } else {
                            // Wallpapers are built from the adapter's current items, so the
                            // preview gets the whole loaded list plus the tapped index, for
                            // example index 3 of 40.
                            List<Wallpaper> wallpaperIds = CategoryGridUtilsKt.asWallpapersList(mWallpapersAdapter.getItems());
                            WallpapersIdsManipulator idsManipulator = new WallpapersIdsManipulator(wallpaperIds, modelPosition);
                            idsManipulator.manipulate(intent);
                        }
                        startActivity(intent);
                    } else {
                        ((BaseActivity) getActivity()).showNoInternetMessage();
                    }
                }
                return null;
            }
        };
    }

    /**
     * Empty hook for subclasses, called on every grid tap.
     */
    protected void onClick() {

    }

    /**
     * Called when loading starts
     */
    @Override
    public void onStartLoading() {
        // While a request runs, only the loader is shown; the empty and error messages from a
        // previous load are hidden.
        mTvEmptyList.setVisibility(View.GONE);
        mTvErrorView.setVisibility(View.GONE);
        mViewLoader.setVisibility(View.VISIBLE);
    }

    /**
     * Callback from fetch data
     */
    @Override
    public void onLoadEnded(boolean isSuccessful, List<? extends BaseModel> data) {

        // An asynchronous result may arrive after the fragment has lost its activity; in that case
        // no views or resources are touched.
        if (getActivity() == null) {
            return;
        }

        mTvErrorView.setVisibility(View.GONE);
        mTvEmptyList.setVisibility(View.GONE);
        mViewLoader.setVisibility(View.GONE);
        configureSearchView();

        if (!isSuccessful) {
            // A failed load empties the grid and shows only the error view; the empty-list message
            // stays hidden.
            mWallpapersAdapter.fill(Collections.emptyList());
            mTvErrorView.setVisibility(View.VISIBLE);
            return;
        } else {
            // An empty successful result in card mode starts the restart intent, and the method
            // still goes on to fill the grid with the empty list.
            if (isCardApp() && data.isEmpty()) {
                Intent restartIntent = ApplicationBase.getRestartIntent();
                startActivity(restartIntent);
            }
        }

        mWallpapersAdapter.fill(data);
        // Scrolls to the restored position, or to 0 after a forced reload.
        getLayoutManager().scrollToPosition(mCurrentSelectedPosition);

        // The empty message depends on the adapter's count after fill(), not on the data list
        // itself.
        if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == 0) {
            mTvEmptyList.setVisibility(View.VISIBLE);
            if (mCategoryId == StaticValues.CategoryFavorite) {
                // A space is appended so that the ImageSpan can replace it with the heart icon: if
                // the string resource is 20 characters, message is 21 and the span covers [20,
                // 21).
                final String message = getString(R.string.no_favorites_message) + " ";
                SpannableString spannableString = new SpannableString(message);

                ImageSpan span = new ImageSpan(getContext(), R.drawable.ic_preview_heart);
                spannableString.setSpan(span, message.length() - 1, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvEmptyList.setText(spannableString);
                // Taps on the favorites empty message are handled by FavoriteClickListener with
                // this fragment's activity.
                mTvEmptyList.setOnClickListener(new FavoriteClickListener(requireActivity()));
            } else {
                mTvEmptyList.setText(R.string.message_list_is_empty);
            }
        } else {
            mTvEmptyList.setVisibility(View.GONE);
        }
    }


    private void configureSearchView() {
        // Null and "" both hide the banner and blank its text.
        if (!TextUtils.isEmpty(mSearchText)) {
            mTvSearchText.setText(mSearchText);
            mSeachView.setVisibility(View.VISIBLE);
        } else {
            mTvSearchText.setText("");
            mSeachView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected boolean isCardApp() {
        // Card mode depends only on the type argument being exactly "cards".
        return mCategoryType.equals("cards");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        CardHolder.INSTANCE.getCategoryChangeObserver().unregister(this);
    }

    @Override
    public void onEvent(@Nullable String value) {
        // The event value is ignored; any category change forces a full reload with the position
        // reset.
        reload(true);
    }
}
