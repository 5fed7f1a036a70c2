package app.collections;

import events.SubscriptionEvent;

public interface IntQueue extends SubscriptionEvent, Queue2 {

  int findIndex(int index);
}
