package app.utils.docsview;

import app.utils.Marker;

// information about settings for a particular "column level", i.e. the keys of subdocuments 
// found at the same level in nested documents. for example:
// 
//    [
//       { "name": ...,
//         "address": {
//            "street": ,
//            "city": ,
//            "state":,
//            "zip":}
//       },
//       { "name": ...,
//         "address": {
//            "street": ,
//            "city": ,
//            "state":,
//            "zip":}
//       },
//       { "name": ...,
//         "address": {
//            "street": ,
//            "city": ,
//            "state":,
//            "zip":}
//       }
//    ]
// 
// There is a ColumnState for the "name", "address" column and a single LevelState for the top level.
//  And a ColumnState for "street", "city", "state", "zip" and a LevelState for the level below.

class DocsTableViewState$LevelState implements Marker {
    /**
     * Off by default. Turning it on is the only way a level state stops being default.
     */
    public boolean expandEmbeddedFields = false;

    /**
     * Mirrors the field's initial value, so a freshly created level state is always default.
     */
    @Override
    public boolean isDefault() {
        if (expandEmbeddedFields)
            return false;

        return true;
    }
}
