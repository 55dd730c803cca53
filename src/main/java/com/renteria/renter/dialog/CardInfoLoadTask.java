/*
 * Polls the API in the background for the card that was swiped and turns it into a RoomInfo for a
 * CardReadTarget. onPreExecute calls target.run() on the UI thread. doInBackground waits two
 * seconds, then queries, and repeats until a card with a nonzero number arrives. onPostExecute
 * passes the target a RoomInfo, or the exception that stopped the read. Progress values go to
 * target.onProgress.
 */
package com.renteria.renter.dialog;

import android.os.AsyncTask;

import com.renteria.renter.api.ApiClient;
import com.renteria.renter.model.CardExtendData;
import com.renteria.renter.model.CardInfo;
import com.renteria.renter.entity.build.RoomInfo;
import com.renteria.renter.util.ErrorLogger;

class CardInfoLoadTask extends AsyncTask<Void, Integer, Object> {
    private CardReadTarget target;

    public CardInfoLoadTask(CardReadTarget target) {
        super();
        this.target = target;
    }

    /**
     * Returns null when cancelled before a card arrives, a RoomInfo on success, or the caught
     * exception, so callers must check the type of the result.
     */
    protected Object readCardInfo(Void ... params) {
        Object result = null;
        String serverId = target.getServerId();
        int areaId = target.getAreaId();
        ApiClient api = ApiClient.getInstance();
        try {
            CardInfo card;
            // Polls every two seconds until the card is known or the task is cancelled.
            do {
                // result is still null here, so a cancelled task yields null.
                if (isCancelled()) return result;
                // The sleep comes before each query, so the first request goes out two seconds
                // after start. An interruption, as from cancel(true), is swallowed, and the next
                // pass sees isCancelled().
                try {Thread.sleep(2000);}
                catch (Exception e) {}

                card = api.getBrushCardInfo(serverId, areaId);
            } while (card == null || card.getCardNo() == 0);
            // If getExtendData returns null, the NullPointerException from getPhoneNo is caught
            // below and becomes the result.
            CardExtendData extend = card.getExtendData();
            RoomInfo room = new RoomInfo();
            result = room;
            room.setCardNo(card.getCardNo());
            room.setTime(card.getTime());
            room.setCardTypeText(card.getCardTypeText());
            room.setPersonId(card.getPersonId());
            room.setPhone(extend.getPhoneNo());
            room.setIdCard(extend.getIdCard());
        } catch (Exception ex) {
            result = ex;
            ErrorLogger.logError("readCardInfo", ex);
        }
        return result;
    }

    protected void updateProgress(Integer ... progress) {
        super.onProgressUpdate(progress);
        // Only the first progress value is forwarded.
        target.onProgress(progress[0]);
    }

    @Override
    protected Object doInBackground(Void... params) {
        return readCardInfo(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        target.onResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        target.run();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }
}
