package com.fenneza.core.interfaces;

// TODO: Do poprawy, dać 2 callbacki shit, lub enuma statusów jako 2 parametr
public interface IContentLoaderCallback<T> {
    void onLoadEnded(boolean isFromAssets, T items);
    void onStartLoading();
}
