/*
 * Orders conversations newest first by time. Two conversations without a time are ordered by
 * sender sort key, in descending order.
 */
package com.renteria.renter.entity.message;

import java.util.Comparator;
import java.util.Date;

public class MessageGroupComparator implements Comparator<Conversation> {

	public int compareConversations(Conversation e1, Conversation e2) {
		Date t1 = e1.getTime();
		Date t2 = e2.getTime();
		if (t1 == null) {
			if (t2 == null) {
				return e2.getSender().getSortKey()
						.compareTo(e1.getSender().getSortKey());
			}
			return 1;
		}
		// conversations without a time sort last
		if (t2 == null) {
			return -1;
		}
		return e2.getTime().compareTo(e1.getTime());
	}

	@Override
	public int compare(Conversation lhs, Conversation rhs) {
		return compareConversations(lhs, rhs);
	}

}
