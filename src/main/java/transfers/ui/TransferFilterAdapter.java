package transfers.ui;

import app.model.Position;
import app.resources.ResourceIds2;
import app.text.ResourceStrings;
import app.adapter.TitledImageAdapter;

public class TransferFilterAdapter extends TitledImageAdapter {
  @Override
  public int getCount() {
    return Position.values().length;
  }

  @Override
  public String getTitle(int i) {
    // Index 0 is the "all positions" entry, so the first Position constant's name is never shown.
    return i == 0
           ? ResourceStrings.getString(ResourceIds2.allPositions)
           : Position.values()[i].name();
  }

  @Override
  public Object getItem(int pos) {
    return getTitle(pos);
  }
}
