// Stand-in for the MaterialShowcaseView library (uk.co.deanwild.materialshowcaseview): only the members this app calls.
package uk.co.deanwild.materialshowcaseview;

public interface IShowcaseListener {
    void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
