// Stand-in for MagicIndicator's FragmentContainerHelper (not served by any registry): own code written from the app's calls.
package net.lucode.hackware.magicindicator;

/** Drives an indicator that no ViewPager drives, e.g. tabs over a fragment container. */
public class FragmentContainerHelper {
    private final MagicIndicator magicIndicator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    /** Moves the selection and the indicator straight to the given tab. */
    public void handlePageSelected(int selectedIndex) {
        magicIndicator.onPageSelected(selectedIndex);
        magicIndicator.onPageScrolled(selectedIndex, 0, 0);
    }
}
