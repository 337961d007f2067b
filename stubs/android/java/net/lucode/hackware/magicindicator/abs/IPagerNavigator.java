// Stand-in for MagicIndicator's navigator contract (not served by any registry): own code written from the app's calls.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows: it gets the pager's events and rebuilds on data changes. */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
