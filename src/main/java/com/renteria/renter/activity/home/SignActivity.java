/*
 * Shows a profile's ratings, texts and validity date for one sign name, and lets the user pick
 * another from a drop-down list. The name arrives as the "SignName" extra, and onCreate fills the
 * list from SignHelper.loadSigns(). onStart looks up the current name and binds it, so the screen
 * refreshes each time the activity starts. Picking a list item binds it at once, stores its name
 * in the city info, saves that, and collapses the list. Whether the list is expanded is held only
 * in the list's visibility.
 */
package com.renteria.renter.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.activity.BaseActivity;
import com.renteria.renter.contractinfo.SignNameAdapter;
import com.renteria.renter.data.SignHelper;
import com.renteria.renter.entity.profile.PersonProfile;
import com.renteria.renter.entity.profile.ResidentInfo;
import com.renteria.renter.util.ErrorLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SignActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Parses profile dates written as yyyyMMdd with no separators, using the default locale.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

    private SignNameAdapter signAdapter;
    /**
     * This name is looked up in onStart. It is set from the intent extra or from a list pick.
     */
    private String signName;

    private ImageView signImage;
    private TextView nameText;
    private RatingBar compositeRating;
    private RatingBar loveRating;
    private RatingBar workRating;
    private RatingBar investmentRating;
    private TextView healthText;
    private TextView negotiateText;
    private TextView colorText;
    private TextView numberText;
    private TextView pairText;
    private TextView validityText;
    private TextView overviewText;

    private ImageView dropdownImage;
    private ListView signItemList;
    private View itemLayout;

    /**
     * Upside-down copy of the drop-down arrow. It is built once in onCreate and shown while the
     * list is expanded.
     */
    private Bitmap flippedBitmap;

    /**
     * 绑定星座信息
     *
     * @param info 星座信息
     */
    private void bindSignItem(PersonProfile info) {
        // Falls back to the current date when the profile has no date or its date fails to parse,
        // so a missing or malformed date still yields a validity text.
        Date date = new Date();
        if (!TextUtils.isEmpty(info.getDate())) {
            try {
                date = sdf.parse(info.getDate());
            } catch (Exception exc) {
                date = new Date();
            }
        }

        String validity = formatDate(date).toString();

        signImage.setImageResource(info.getIconRes());
        nameText.setText(String.format(Locale.getDefault(), "%s (%s)", info.getChineseName(), info.getDateRange()));

        compositeRating.setRating(info.getComposite());
        loveRating.setRating(info.getLove());
        workRating.setRating(info.getWork());
        investmentRating.setRating(info.getInvestment());

        healthText.setText(info.getHealth());
        negotiateText.setText(info.getNegotiation());

        colorText.setText(info.getColor());
        numberText.setText(info.getNumber());
        pairText.setText(info.getPair());

        validityText.setText(validity);

        overviewText.setText(info.getDescription());
    }

    /**
     * 翻转底部下拉图片
     *
     * @return 翻转后图片
     */
    private Bitmap flipBitmap() {
        Matrix matrix = new Matrix();
        // A 180-degree rotation turns the arrow to point the other way. It flips both axes, not
        // only the vertical one.
        matrix.setRotate(180);

        Bitmap src = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_bg_dropdown);
        // Filtering is on so the rotated copy is smoothed. The copy is a separate bitmap, so the
        // decoded source is recycled next to free its pixels.
        Bitmap result = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

        src.recycle();

        return result;
    }

    /**
     * Switches the header background, the arrow image and the list visibility together. The
     * visibility set here is what isListExpanded reads back.
     */
    public void setListExpanded(boolean expanded) {
        if (expanded) {
            itemLayout.setBackgroundResource(R.drawable.rect_white66_r10t);
            dropdownImage.setImageBitmap(flippedBitmap);
            signItemList.setVisibility(View.VISIBLE);
        } else {
            itemLayout.setBackgroundResource(R.drawable.rect_white33_r10);
            dropdownImage.setImageResource(R.mipmap.ic_bg_dropdown);
            signItemList.setVisibility(View.GONE);
        }
    }

    public boolean isListExpanded() {
        return (signItemList.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        try {
            switch (id) {
                case R.id.btnGoBack:
                    finish();
                    break;
                case R.id.layoutItem:
                    setListExpanded(!isListExpanded());
                    break;
            }
        } catch (Exception exc) {
            ErrorLogger.logError("onDoorClick", exc);
        } finally {
            // The click is logged in the finally block whether the action ran, threw, or the id
            // matched no case.
            ErrorLogger.logClick(v.getContext(), id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without the extra, signName keeps its current value.
        if (extras != null && extras.containsKey("SignName")) {
            signName = extras.getString("SignName");
        }

        View backButton = findViewById(R.id.btnGoBack);
        signImage = (ImageView) findViewById(R.id.imgSign);
        nameText = (TextView) findViewById(R.id.txvName);
        compositeRating = (RatingBar) findViewById(R.id.rtbComposite);
        loveRating = (RatingBar) findViewById(R.id.rtbLove);
        workRating = (RatingBar) findViewById(R.id.rtbWork);
        investmentRating = (RatingBar) findViewById(R.id.rtbInvestment);
        healthText = (TextView) findViewById(R.id.txvHealth);
        negotiateText = (TextView) findViewById(R.id.txvNegotiate);
        colorText = (TextView) findViewById(R.id.txvColor);
        numberText = (TextView) findViewById(R.id.txvNumber);
        pairText = (TextView) findViewById(R.id.txvPair);
        validityText = (TextView) findViewById(R.id.txvValidity);
        overviewText = (TextView) findViewById(R.id.txvOverview);
        dropdownImage = (ImageView) findViewById(R.id.imgDropdown);
        signItemList = (ListView) findViewById(R.id.lsvItems);
        itemLayout = findViewById(R.id.layoutItem);

        signAdapter = new SignNameAdapter(this);

        // Built before any expand, so setListExpanded(true) has a bitmap to show.
        flippedBitmap = flipBitmap();

        backButton.setOnClickListener(this);
        itemLayout.setOnClickListener(this);

        // List order follows loadSigns, and the positions passed to onItemClick index into this
        // adapter.
        for (PersonProfile item : SignHelper.loadSigns()) {
            signAdapter.addSign(item);
        }

        signItemList.setAdapter(signAdapter);
        signItemList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // If getSign gives null, or binding throws, control falls through to log the click by
            // position instead of by name.
            PersonProfile signItem = signAdapter.getSign(position);
            if (signItem != null) {
                bindSignItem(signItem);

                signName = signItem.getName();
                // Saves the choice in the city info. signName is updated too, so a later onStart
                // rebinds the same pick.
                ResidentInfo.getCityInfo().withSignName(signName);
                ResidentInfo.saveCityInfo();

                setListExpanded(false);

                ErrorLogger.logClick(view.getContext(), signItem.getName());
                // Returning here skips the positional click log at the end of the method.
                return;
            }
        } catch (Exception exc) {
            ErrorLogger.logError("selectedSignItem", exc);
        }
        ErrorLogger.logClick(view.getContext(), String.format(Locale.getDefault(), "SignItem:%d", position));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so returning to the activity rebinds the current sign. If no sign
        // matches, the views keep whatever they last showed.
        PersonProfile signItem = SignHelper.findSign(signName);
        if (signItem != null) {
            bindSignItem(signItem);
        }
    }
}
