package transfers.ui;

import staff.ui.PersonType;
import app.resources.ResourceIds2;
import app.text.ResourceStrings;
import app.adapter.TitledImageAdapter;

public class PersonTypeFilterAdapter extends TitledImageAdapter {
  @Override
  public int getCount() {
    return PersonType.values().length;
  }

  @Override
  public String getTitle(int pos) {
    // Index 0 is the "all person types" entry; other indices go through fromValue rather than
    // values().
    return pos == 0
           ? ResourceStrings.getString(ResourceIds2.allPersonTypes)
           : PersonType.fromValue(pos).toString();
  }

  @Override
  public Object getItem(int pos) {
    return getTitle(pos);
  }
}
