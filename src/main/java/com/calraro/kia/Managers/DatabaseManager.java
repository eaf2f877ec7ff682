/*
 * Keeps a local SQLite store of dealers, cities, services, time slots, vehicle models and seeded
 * fast facts, which the app fills from lists of model objects and reads back as model lists or
 * single values. The SQLiteOpenHelper base creates six tables through onCreate the first time the
 * file is opened, and onCreate also seeds the fast-fact rows. Each save method upserts row by row:
 * it asks checkInserted whether the id already exists, then inserts or updates. Readers run raw
 * queries, copy each cursor row into a new model and close the cursor before returning. Every
 * method works on the helper's cached database object, which closeDB closes and the next call
 * reopens.
 */
package com.calraro.kia.Managers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.calraro.kia.Models.Cities;
import com.calraro.kia.Models.Dealers;
import com.calraro.kia.Models.FastFactModel;
import com.calraro.kia.Models.Services;
import com.calraro.kia.Models.TimeSlotModel;
import com.calraro.kia.Models.VehicleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * DATABASE_NAME and DATABASE_VERSION are handed to the helper base; raising the version makes the
 * helper call onUpgrade on the next open of an existing file.
 */
public class DatabaseManager extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "kiaDB";

    // Table Names
    private static final String TABLE_DEALER = "dealers";
    /**
     * getCordinates, getCityId and getCityWithDealerId spell "city" and "dealers" as literals in
     * their SQL, so renaming TABLE_CITY or TABLE_DEALER also means editing those query strings.
     */
    private static final String TABLE_CITY = "city";
    private static final String TABLE_SERVICES = "services";
    private static final String TABLE_TIME_SLOT = "time_slot";
    private static final String TABLE_TODO = "todos";
    private static final String TABLE_MAINTENANCE_PLANS = "MaintenancePlans";
    private static final String TABLE_BRAND = "brand";
    private static final String TABLE_MODEL = "model";
    private static final String TABLE_CUSTOMER = "customer";
    private static final String TABLE_CUSTOMER_BRANCH = "customer_branch";
    private static final String TABLE_CUSTOMER_USER = "customer_user";
    private static final String TABLE_CUSTOMER_REGION = "customer_region";
    private static final String TABLE_COUNTRY = "country";
    private static final String TABLE_VEHICLE = "vehicle";
    private static final String TABLE_TYPE_OF_SERVICE = "type_of_service";
    private static final String TABLE_SERVIE_APPOINTMENT = "service_appointment";
    private static final String TABLE_VEHICLE_MAKER = "vehicler_maker";
    /**
     * This is the table onCreate builds from CREATE_TABLE_VEHICLE_MODELS, and every vehicle-model
     * save and read in this class goes through it.
     */
    private static final String TABLE_VEHICLE_MODEL = "vehicler_model";

    /**
     * onCreate creates this table and then fills it through insertFastFact; getFastFacts is the
     * only reader.
     */
    private static final String Table_FAST_FACTS = "fast_facts";


    // Common column names
    private static final String CITY_ID = "city_id";
    private static final String COUNTRY_ID = "kml_path";
    private static final String DEALER_ID = "dealer_id";
    private static final String KML_PATH = "kml_path";
    private static final String CREATED_ON = "created_on";
    private static final String UPDATED_ON = "updated_on";
    private static final String DELETED_ON = "deleted_on";
    private static final String CREATED_BY = "created_by";
    private static final String DELETED_BY = "deleted_by";
    private static final String UPDATED_BY = "updated_by";
    private static final String IS_DELETED = "is_deleted";
    private static final String IS_ACTIVE = "is_active";
    private static final String VEHICLE_MILEAGE = "vehicle_mileage";
    private static final String VEHICLE_REG_NO = "vehicle_reg_no";
    private static final String TYPE_OF_SERVICE_ID = "type_of_service_id";
    private static final String VEHICLE_MAKER_ID = "vehicle_maker_id";
    private static final String VEHICLE_MODEL_ID = "vehicle_model_id";
    private static final String TIME_SLOT_ID = "time_slot_id";
    private static final String USER_ID = "user_id";
    private static final String CUSTOMER_BRANCH_ID = "customer_branch_id";
    private static final String CUSTOMER_ID = "customer_id";

    // Table Columns names
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String ADDRESS = "address";
    private static final String EMAIL = "email";
    private static final String PHONE = "phone";
    private static final String FROM_TIME = "from_time";
    private static final String TO_TIME = "to_time";
    private static final String DATE = "date";
    private static final String DISPLAY_ORDER = "display_order";
    private static final String REGION = "region";


    private static final String KEY_BRAND_NAME = "brand_name";


    private static final String KEY_MAINTENANCE_PLANS_ID = "id";
    private static final String KEY_MAINTENANCE_PLANS_SYS_ID = "sys_id";
    private static final String KEY_MAINTENANCE_PLANS_BRAND = "brand";
    private static final String KEY_MAINTENANCE_PLANS_FROM_KM = "From_km";
    private static final String KEY_MAINTENANCE_PLANS_TO_KM = "To_km";
    private static final String KEY_MAINTENANCE_PLANS_VEHICLE_PART = "VehiclePart";
    private static final String KEY_MAINTENANCE_PLANS_OIL_URL = "Oil_url";

    /**
     * Holds the same column text as NAME, so FindCity, deletecity and deleteDealer filter on the
     * same "name" column the save methods write.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_VALUE = "value";

    /**
     * The spelling here is the real column name in the created table. Changing the string would
     * not rename the column in a database that already exists, because onCreate runs only once per
     * file.
     */
    private static final String VEHICLE_MAKER_NAME = "vehcile_maker_name";


    private static final String FAST_FACTS_CAR_NAME = "car_name";
    private static final String FAST_FACTS_DETAIL1 = "detail1";
    private static final String FAST_FACTS_DETAIL2 = "detail2";
    private static final String FAST_FACTS_MAINCAT = "main_category";
    private static final String FAST_FACTS_SUBCAT = "sub_category";

    /**
     * Log tag used by FindCity when it writes out its query.
     */
    private static final String LOG = "DatabaseHelper";

    private Context context;

    // Table Create Statements
    String CREATE_DEALER_TABLE = "CREATE TABLE " + TABLE_DEALER + " (" + ID + " INTEGER  PRIMARY KEY," + NAME
            + " VARCHAR," + LATITUDE + " VARCHAR," + LONGITUDE + " VARCHAR," + CITY_ID + " INTEGER," + ADDRESS
            + " VARCHAR," + EMAIL + " VARCHAR," + PHONE + " VARCHAR" + ")";

    /**
     * Only these four columns exist in the city table that onCreate makes, and saveCities writes
     * exactly these four.
     */
    String CREATE_TABLE_CITIES = "CREATE TABLE " + TABLE_CITY + " (" + ID + " INTEGER  PRIMARY KEY," + NAME
            + " VARCHAR," + LONGITUDE + " VARCHAR," + LATITUDE + " VARCHAR" + ")";


    /**
     * dealer_id is a plain integer with no constraint, so a service row can point at a dealer id
     * that is not stored locally.
     */
    String CREATE_TABLE_SERVICES = "CREATE TABLE " + TABLE_SERVICES + " (" + ID + " INTEGER  PRIMARY KEY," + NAME
            + " VARCHAR," + DEALER_ID + " INTEGER" + ")";


    /**
     * Times and dates are stored as text, and getAllTimeSlots reads them back with getString
     * unchanged.
     */
    String CREATE_TABLE_TIME_SLOT = "CREATE TABLE " + TABLE_TIME_SLOT + " (" + ID + " INTEGER  PRIMARY KEY," + FROM_TIME
            + " VARCHAR," + TO_TIME + " VARCHAR," + DATE + " VARCHAR" + ")";

    /**
     * The maker name is kept next to the maker id, so getAllVehicles can fill both fields from one
     * table without a join.
     */
    String CREATE_TABLE_VEHICLE_MODELS = "CREATE TABLE " + TABLE_VEHICLE_MODEL + " (" + ID + " INTEGER  PRIMARY KEY," + NAME
            + " VARCHAR," + VEHICLE_MAKER_ID + " INTEGER," + VEHICLE_MAKER_NAME + " VARCHAR" + ")";


    /**
     * main_category and sub_category are the integers getFastFacts filters on. The seed rows use
     * main category 1 and sub category 1 or 2.
     */
    private static final String CREATE_TABLE_FAST_FACTS ="CREATE TABLE " + Table_FAST_FACTS + " ("
            + ID + " INTEGER PRIMARY KEY,"
            + FAST_FACTS_CAR_NAME + " TEXT,"
            + FAST_FACTS_DETAIL1 + " TEXT,"
            + FAST_FACTS_DETAIL2 + " TEXT," +
            FAST_FACTS_MAINCAT + " INTEGER," +
            FAST_FACTS_SUBCAT + " INTEGER" +
            ")";


    String CREATE_TABLE_SERVICE_APPOITNMENT = "CREATE TABLE " + TABLE_SERVIE_APPOINTMENT + " (" + ID + " INTEGER  PRIMARY KEY," + DEALER_ID
            + " INTEGER," + VEHICLE_MILEAGE + " VARCHAR," + VEHICLE_REG_NO
            + " VARCHAR," + TYPE_OF_SERVICE_ID + " INTEGER," + VEHICLE_MAKER_ID + " INTEGER,"
            + VEHICLE_MODEL_ID + " INTEGER," + TIME_SLOT_ID + " INTEGER," + USER_ID + " INTEGER,"
            + CREATED_ON + " DATETIME," + DELETED_ON + " DATETIME," + UPDATED_ON + " DATETIME," + CREATED_BY + " INTEGER,"
            + DELETED_BY + " INTEGER," + UPDATED_BY + " INTEGER," + IS_DELETED + " INTEGER" + "FOREIGN KEY (" + TIME_SLOT_ID + ") REFERENCES"
            + TABLE_TIME_SLOT + "(" + ID + ")," + "FOREIGN KEY (" + TYPE_OF_SERVICE_ID + ") REFERENCES"
            + TABLE_TYPE_OF_SERVICE + "(" + ID + ")," + "FOREIGN KEY (" + VEHICLE_MAKER_ID + ") REFERENCES"
            + TABLE_VEHICLE_MAKER + "(" + ID + ")," + "FOREIGN KEY (" + VEHICLE_MODEL_ID + ") REFERENCES"
            + TABLE_VEHICLE_MODEL + "(" + ID + ")," + "FOREIGN KEY (" + DEALER_ID + ") REFERENCES"
            + TABLE_CUSTOMER_BRANCH + "(" + ID + ")" + ")";

    String CREATE_TABLE_CUSTOMER = "CREATE TABLE " + TABLE_CUSTOMER + " (" + ID + " INTEGER  PRIMARY KEY," + NAME + " VARCHAR," + IS_ACTIVE
            + " INTEGER" + ")";

    String CREATE_TABLE_TYPE_OF_SERVCIE = "CREATE TABLE " + TABLE_TYPE_OF_SERVICE + " (" + ID + " INTEGER  PRIMARY KEY," + NAME
            + " VARCHAR," + DEALER_ID + " INTEGER,"
            + "FOREIGN KEY (" + DEALER_ID + ") REFERENCES"
            + TABLE_CUSTOMER_BRANCH + "(" + ID + ")" + ")";

    String CREATE_TABLE_CUSTOMER_USER = "CREATE TABLE " + TABLE_CUSTOMER_USER + " (" + CUSTOMER_BRANCH_ID + " INTEGER," + USER_ID
            + " INTEGER,"
            + "FOREIGN KEY (" + CUSTOMER_BRANCH_ID + ") REFERENCES" + TABLE_CUSTOMER_BRANCH + "(" + ID + "),"
            + "PRIMARY KEY (" + CUSTOMER_BRANCH_ID + "," + USER_ID + ")" + ")";

    String CREATE_TABLE_CUSTOMER_BRANCH = "CREATE TABLE " + TABLE_CUSTOMER_BRANCH + " (" + ID + " INTEGER PRIMARY KEY," + NAME
            + " VARCHAR," + CUSTOMER_ID + " INTEGER," + CITY_ID + " INTEGER," + DISPLAY_ORDER + " INTEGER,"
            + IS_ACTIVE + " INTEGER," + "FOREIGN KEY (" + CUSTOMER_ID + ") REFERENCES" + TABLE_CUSTOMER + "(" + ID + ")," + "FOREIGN KEY (" + CITY_ID
            + ") REFERENCES" + TABLE_CITY + "(" + ID + ")" + ")";

    String CREATE_TABLE_CUSTOMER_REGION = "CREATE TABLE " + TABLE_CUSTOMER_REGION + " (" + ID + " INTEGER PRIMARY KEY," + NAME + " VARCHAR," + CUSTOMER_ID
            + " INTEGER," + "FOREIGN KEY (" + CUSTOMER_ID + ") REFERENCES" + TABLE_CUSTOMER + "(" + ID + ")" + ")";

    String CREATE_TABLE_COUNRTY = "CREATE TABLE " + TABLE_COUNTRY + " (" + ID + " INTEGER PRIMARY KEY," + NAME + " VARCHAR," + LATITUDE
            + " VARCHAR," + LONGITUDE + " VARCHAR" + ")";

    String CREATE_TABLE_CITY = "CREATE TABLE " + TABLE_CITY + " (" + ID + " INTEGER PRIMARY KEY," + NAME + " VARCHAR," + LATITUDE
            + " VARCHAR," + LONGITUDE + " VARCHAR," + COUNTRY_ID + " INTEGER,"
            + KML_PATH + " VARCHAR," + REGION + " VARCHAR" + ")";

    String CREATE_TABLE_VEHICLE_MAKER = "CREATE TABLE " + TABLE_VEHICLE_MAKER + " (" + ID + " INTEGER  PRIMARY KEY," + NAME + " VARCHAR,"
            + CREATED_ON + " DATETIME DEFAULT ( CURRENT_TIMESTAMP )," + DELETED_ON + " DATETIME,"
            + UPDATED_ON + " DATETIME," + CREATED_BY + " INTEGER," + DELETED_BY + " INTEGER," + UPDATED_BY + " INTEGER,"
            + IS_DELETED + " INTEGER" + ")";

    String CREATE_TABLE_VEHICLE_MODEL = "CREATE TABLE " + TABLE_VEHICLE_MODEL + " (" + ID + " INTEGER  PRIMARY KEY,"
            + NAME + " VARCHAR," + VEHICLE_MAKER_ID + " VARCHAR,"
            + CREATED_ON + " DATETIME DEFAULT ( CURRENT_TIMESTAMP )," + DELETED_ON + " DATETIME,"
            + UPDATED_ON + " DATETIME," + CREATED_BY + " INTEGER," + DELETED_BY + " INTEGER," + UPDATED_BY + " INTEGER,"
            + IS_DELETED + " INTEGER,"
            + "FOREIGN KEY (" + VEHICLE_MAKER_ID + ") REFERENCES"
            + TABLE_VEHICLE_MAKER + "(" + ID + ")" + ")";

    /**
     * The base constructor does not open the file. The tables are created later, on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public DatabaseManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * The helper calls this only when the database file is new, inside its own transaction,
     * passing the database being created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // If one CREATE statement throws, the rest in this block are skipped and the error is only
        // printed, but seeding below still runs.
        try {
            // creating required tables
            db.execSQL(CREATE_DEALER_TABLE);
            db.execSQL(CREATE_TABLE_CITIES);
            db.execSQL(CREATE_TABLE_SERVICES);


            db.execSQL(CREATE_TABLE_VEHICLE_MODELS);

            db.execSQL(CREATE_TABLE_TIME_SLOT);

            // The fast-facts table must exist before insertFastFact runs after this block.
            db.execSQL(CREATE_TABLE_FAST_FACTS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Seeding uses the db argument, not getWritableDatabase. SQLiteOpenHelper throws
        // IllegalStateException if a get-database call is made recursively from inside onCreate.
        insertFastFact(db);
    }

    /**
     * Delegates to onCreate and drops nothing, so rows that are already stored stay in place.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Create tables again
        onCreate(db);
    }

    /**
     * Upserts each slot by id. For example, with slots 5 (not yet stored) and 7 (already stored),
     * slot 5 is inserted and slot 7 is updated. There is no transaction, so an exception stops the
     * loop and leaves the earlier rows saved. A null list throws inside the try and is only
     * printed.
     */
    public void saveTimeSlot(List<TimeSlotModel> models) {
        // checkInserted later asks for a readable database, and the helper hands back this same
        // open object.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            for (int i = 0; i < models.size(); i++) {
                long response;
                ContentValues values = new ContentValues();
                // The model's id is written explicitly. Since id is an INTEGER PRIMARY KEY it
                // becomes the rowid, so local ids mirror the source ids and checkInserted can find
                // them.
                values.put(ID, models.get(i).getId());
                values.put(FROM_TIME, models.get(i).getFromTime());
                values.put(TO_TIME, models.get(i).getToTime());
                values.put(DATE, models.get(i).getDate());

                if (!checkInserted(TABLE_TIME_SLOT, models.get(i).getId())) {
                    response = db.insert(TABLE_TIME_SLOT, null, values);
                } else {
                    // The id is an int, so concatenating it into the where clause needs no bound
                    // arguments.
                    response = db.update(TABLE_TIME_SLOT, values, ID + "=" + models.get(i).getId(), null);
                }
                // Only a failed insert returns -1. update returns the number of rows changed, so
                // an update is logged as "INSERTED" too.
                if (response == -1) {
                    Log.d("TIMESLOT_TABLE", "NOT INSERTED");
                } else {
                    Log.d("TIMESLOT_TABLE", "INSERTED");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same upsert pattern as saveTimeSlot, writing all eight dealer columns. The one response
     * variable is reassigned for each row.
     */
    public void saveDealer(List<Dealers> dealers) {
        long response;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            for (int i = 0; i < dealers.size(); i++) {
                ContentValues values = new ContentValues();
                values.put(ID, dealers.get(i).getId());
                values.put(NAME, dealers.get(i).getName());
                values.put(LATITUDE, dealers.get(i).getLatitude());
                values.put(LONGITUDE, dealers.get(i).getLongitude());
                values.put(ADDRESS, dealers.get(i).getAddress());
                // getDealersByCity later matches this city_id against the id string its caller
                // passes in.
                values.put(CITY_ID, dealers.get(i).getCityId());
                values.put(EMAIL, dealers.get(i).getEmail());
                values.put(PHONE, dealers.get(i).getPhone());

                if (!checkInserted(TABLE_DEALER, dealers.get(i).getId())) {
                    response = db.insert(TABLE_DEALER, null, values);
                } else {
                    response = db.update(TABLE_DEALER, values, ID + "=" + dealers.get(i).getId(), null);
                }
                if (response == -1) {
                    Log.d("DEALERS_TABLE", "NOT INSERTED");
                } else {
                    Log.d("DEALERS_TABLE", "INSERTED");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts cities by id using the same check-then-insert-or-update pattern. Only id, name and
     * coordinates are written.
     */
    public void saveCities(List<Cities> cities) {
        long response;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            for (int i = 0; i < cities.size(); i++) {
                ContentValues values = new ContentValues();
                values.put(ID, cities.get(i).getId());
                values.put(NAME, cities.get(i).getName());
                values.put(LATITUDE, cities.get(i).getLatitude());
                values.put(LONGITUDE, cities.get(i).getLongitude());

                if (!checkInserted(TABLE_CITY, cities.get(i).getId())) {
                    response = db.insert(TABLE_CITY, null, values);
                } else {
                    response = db.update(TABLE_CITY, values, ID + "=" + cities.get(i).getId(), null);
                }
                if (response == -1) {
                    Log.d("CITIES_TABLE", "NOT INSERTED");
                } else {
                    Log.d("CITIES_TABLE", "INSERTED");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the city name case-insensitively by lowercasing both sides, so "North" finds a
     * stored "NORTH". It returns the first matching row's coordinates, or null when nothing
     * matches.
     */
    public LatLng getCordinates(String cityName) {
        LatLng latLng = null;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "Select * from city where LOWER(name)=?";
        // The bound argument keeps quotes in a city name from breaking the SQL. A null cityName
        // throws at toLowerCase before any query runs.
        Cursor c = db.rawQuery(query, new String[]{cityName.toLowerCase()});
        String lat;
        String lng;
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                lat = c.getString(c.getColumnIndex(LATITUDE));
                lng = c.getString(c.getColumnIndex(LONGITUDE));
                // Coordinates are stored as text and parsed here. A value Double.valueOf cannot
                // parse throws NumberFormatException, which this method does not catch.
                latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
            }
        }
        c.close();
        return latLng;
    }

    /**
     * Uses the same case-insensitive lookup as getCordinates, but returns the first match's id, or
     * -1 when no city has that name.
     */
    public long getCityId(String cityName) {
        long id = -1;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "Select * from city where LOWER(name)=?";
        Cursor c = db.rawQuery(query, new String[]{cityName.toLowerCase()});
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                id = c.getInt(c.getColumnIndex(ID));
            }
        }
        c.close();
        return id;
    }

    /**
     * Same upsert as the other save methods, but without a try block, so a null list or a failing
     * row throws to the caller instead of being printed.
     */
    public void saveServices(List<Services> services) {
        long response;
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < services.size(); i++) {
            ContentValues values = new ContentValues();
            values.put(ID, services.get(i).getId());
            values.put(NAME, services.get(i).getName());
            values.put(DEALER_ID, services.get(i).getDealerID());

            if (!checkInserted(TABLE_SERVICES, services.get(i).getId())) {
                response = db.insert(TABLE_SERVICES, null, values);
            } else {
                response = db.update(TABLE_SERVICES, values, ID + "=" + services.get(i).getId(), null);
            }
            if (response == -1) {
                Log.d("SERVICES_TABLE", "NOT INSERTED");
            } else {
                Log.d("SERVICES_TABLE", "INSERTED");
            }
        }
    }

    /**
     * Returns true when a row with this id exists. "Id" matches the "id" column because SQLite
     * identifiers are case-insensitive. Any exception, such as a missing table, yields false, so
     * the calling save then tries an insert.
     */
    public boolean checkInserted(String tableName, int rowId) {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            String query = "Select * from " + tableName + " Where Id=" + rowId;
            // The third argument is the optional CancellationSignal, passed as null.
            Cursor cursor = db.rawQuery(query, null, null);
            boolean inserted = cursor.getCount() > 0;
            cursor.close();
            return inserted;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Upserts vehicle models by id, storing the maker id and maker name so that getAllVehicles can
     * return both.
     */
    public void saveVehicleModels(List<VehicleModel> vehicleModels) {
        long response;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            for (int i = 0; i < vehicleModels.size(); i++) {
                ContentValues values = new ContentValues();
                values.put(ID, vehicleModels.get(i).getId());
                values.put(NAME, vehicleModels.get(i).getName());
                values.put(VEHICLE_MAKER_ID, vehicleModels.get(i).getVehicleMakerId());
                values.put(VEHICLE_MAKER_NAME, vehicleModels.get(i).getVehicleMakername());

                if (!checkInserted(TABLE_VEHICLE_MODEL, vehicleModels.get(i).getId())) {
                    response = db.insert(TABLE_VEHICLE_MODEL, null, values);
                } else {
                    response = db.update(TABLE_VEHICLE_MODEL, values, ID + "=" + vehicleModels.get(i).getId(), null);
                }
                if (response == -1) {
                    Log.d("VM_TABLE", "NOT INSERTED");
                } else {
                    Log.d("VM_TABLE", "INSERTED");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every stored slot with all four fields. There is no ORDER BY, so the order is
     * whatever SQLite returns, and an empty table gives an empty list because moveToFirst is
     * false.
     */
    public ArrayList<TimeSlotModel> getAllTimeSlots() {
        ArrayList<TimeSlotModel> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_TIME_SLOT;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                TimeSlotModel model = new TimeSlotModel();
                model.setId(c.getInt(c.getColumnIndex(ID)));
                model.setFromTime(c.getString(c.getColumnIndex(FROM_TIME)));
                model.setToTime(c.getString(c.getColumnIndex(TO_TIME)));
                model.setDate(c.getString(c.getColumnIndex(DATE)));

                list.add(model);
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * Fills only id and name and leaves the other Dealers fields unset. retrieveDealers and
     * getDealersByCity return full rows.
     */
    public ArrayList<Dealers> getAllDealers() {
        ArrayList<Dealers> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_DEALER;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                Dealers dealer = new Dealers();
                dealer.setId(c.getInt(c.getColumnIndex(ID)));
                dealer.setName(c.getString(c.getColumnIndex(NAME)));

                list.add(dealer);
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * Fills only id and name. Coordinates for a city come from getCordinates instead.
     */
    public ArrayList<Cities> getAllCities() {
        ArrayList<Cities> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_CITY;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                Cities city = new Cities();
                city.setId(c.getInt(c.getColumnIndex(ID)));
                city.setName(c.getString(c.getColumnIndex(NAME)));

                list.add(city);
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * Matching is exact and case-sensitive under SQLite's default text comparison. The loop keeps
     * overwriting id, so when names repeat the result is the id from the last row the cursor
     * visits, and it is 0 when nothing matches.
     */
    public int getVehicleModelIdByName(String name) {
        String selectQuery = "SELECT * FROM " + TABLE_VEHICLE_MODEL + " where " + NAME + "=?";
        int id = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{name});
        if (c.moveToFirst()) {
            do {
                id = c.getInt(c.getColumnIndex(ID));
            } while (c.moveToNext());
        }
        c.close();
        return id;
    }

    /**
     * Looks up a model's name by id and returns an empty string, not null, when no row has that
     * id.
     */
    public String getVehicle(int id) {
        String selectQuery = "SELECT * FROM " + TABLE_VEHICLE_MODEL + " where " + ID + "=" + id;
        String name = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                name = c.getString(c.getColumnIndex(NAME));
            } while (c.moveToNext());
        }
        c.close();
        return name;
    }

    /**
     * Returns every vehicle model with id, name, maker id and maker name. The maker id is read
     * with getInt.
     */
    public ArrayList<VehicleModel> getAllVehicles() {
        ArrayList<VehicleModel> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_VEHICLE_MODEL;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                VehicleModel vehicle = new VehicleModel();
                vehicle.setId(c.getInt(c.getColumnIndex(ID)));
                vehicle.setName(c.getString(c.getColumnIndex(NAME)));
                vehicle.setVehicleMakerId(c.getInt(c.getColumnIndex(VEHICLE_MAKER_ID)));
                vehicle.setVehicleMakername(c.getString(c.getColumnIndex(VEHICLE_MAKER_NAME)));

                list.add(vehicle);
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * Checking city already exists
     */
    public long FindCity(String value) {
        // Exact match on the name column. The result is 1 if at least one row matches and -1
        // otherwise, not a count of rows.
        String selectQuery = "SELECT  * FROM " + TABLE_CITY + " WHERE " + KEY_NAME + " = ?";
        long querycount = -1;
        Log.e(LOG, selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{value});
        if (c.getCount() > 0 && c.moveToFirst()) {
            querycount = 1;
        }
        c.close();
        return querycount;
    }

    // Deleting a city from "city" table
    public void deletecity(String value) {
        // Deletes every city row whose name equals value exactly. String.valueOf turns a null
        // value into the text "null", so a null argument deletes only rows literally named "null".
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CITY, KEY_NAME + " = ?", new String[]{String.valueOf(value)});
    }

    /**
     * Deletes every dealer row with exactly this name, following the same null rule as deletecity.
     */
    public void deleteDealer(String value) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_DEALER, KEY_NAME + " = ?", new String[]{String.valueOf(value)});
    }

    /**
     * The id is bound as text, but because city_id has INTEGER affinity SQLite converts the bound
     * "3" to 3 before comparing. So "3" finds dealers saved with city id 3.
     */
    public ArrayList<Dealers> getDealersByCity(String id) {
        ArrayList<Dealers> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_DEALER + " WHERE " + CITY_ID + " = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});

        if (c.moveToFirst()) {
            do {
                Dealers dealer = new Dealers();
                dealer.setId(c.getInt(c.getColumnIndex(ID)));
                dealer.setName(c.getString(c.getColumnIndex(NAME)));
                dealer.setAddress(c.getString(c.getColumnIndex(ADDRESS)));
                dealer.setLatitude(c.getString(c.getColumnIndex(LATITUDE)));
                dealer.setLongitude(c.getString(c.getColumnIndex(LONGITUDE)));
                dealer.setCityId(c.getString(c.getColumnIndex(CITY_ID)));
                dealer.setEmail(c.getString(c.getColumnIndex(EMAIL)));
                dealer.setPhone(c.getString(c.getColumnIndex(PHONE)));

                list.add(dealer);
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * getReadableDatabase opens the file if it is closed, and it is then closed. Any later call on
     * this helper reopens it through the base class.
     */
    public void closeDB() {
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

    /**
     * Returns full dealer rows like getDealersByCity but without a filter. If a row fails partway,
     * the error is printed and the dealers collected so far are returned.
     */
    public List<Dealers> retrieveDealers() {
        List<Dealers> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor c = db.rawQuery("Select * from " + TABLE_DEALER, null, null);
            if (c.moveToFirst()) {
                do {
                    Dealers dealer = new Dealers();
                    dealer.setId(c.getInt(c.getColumnIndex(ID)));
                    dealer.setName(c.getString(c.getColumnIndex(NAME)));
                    dealer.setLatitude(c.getString(c.getColumnIndex(LATITUDE)));
                    dealer.setLongitude(c.getString(c.getColumnIndex(LONGITUDE)));
                    dealer.setAddress(c.getString(c.getColumnIndex(ADDRESS)));
                    dealer.setCityId(c.getString(c.getColumnIndex(CITY_ID)));
                    dealer.setEmail(c.getString(c.getColumnIndex(EMAIL)));
                    dealer.setPhone(c.getString(c.getColumnIndex(PHONE)));

                    list.add(dealer);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Joins the dealer's city_id to the city's id and returns that city's name. It returns null
     * when the dealer id is absent or its city_id matches no city.
     */
    public String getCityWithDealerId(int id) {
        String city = null;
        String query = "SELECT c.name from city c join dealers d on d.city_id = c.id where d.id = " + id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(query, null);
        if (null != c && c.getCount() > 0) {
            if (c.moveToFirst())
                city = c.getString(c.getColumnIndex(NAME));
        }
        c.close();
        return city;
    }

    /**
     * Adds ten rows in one multi-row INSERT. Omitting id lets SQLite assign rowids, which are 1 to
     * 10 in a fresh table. Every row has main category 1; the first six have sub category 1 and
     * the last four have sub category 2. Each further call adds ten more rows.
     */
    public void insertFastFact(SQLiteDatabase db)
    {
        // Inserting rows
        db.execSQL("INSERT INTO "+ Table_FAST_FACTS + "("+FAST_FACTS_CAR_NAME + ","+FAST_FACTS_DETAIL1 + ","+FAST_FACTS_DETAIL2 + ","+FAST_FACTS_MAINCAT + ","+FAST_FACTS_SUBCAT +") VALUES('Picanto', 'Winner of the 2016 UK JD Power Award for Quality', 'Winner of the Red Dot Design Award', 1, 1), " +
                "      ('RIO', 'Winner of the 2017 iF Design award', 'Winner of the 2015 China Automobile Customer Satisfaction Index', 1, 1), " +
                "      ('Cerato', 'Winner of the 2017 USA JD Power Initial Quality Study Award', 'Winner of the 2017 USA Top Satety Pick Plus Award', 1, 1), " +
                "      ('Optima', 'Winner of the 2017 iF Design Award', 'Winner of the 2017 USA JD Power APEAL Award', 1, 1), " +
                "      ('Stinger', '2018 Car of the Year MotorWeek Drivers’ Choice Award', '2018 Global iF Design Award', 1, 1), " +
                "      ('Soul', 'Winner of the 2017 USA JD Power APEAL Award', 'Winner of the 2015 Red Dot Award for outstanding product design', 1, 1), " +
                "      ('Niro', 'Winner of the 2017 iF Design Award', 'Winner of the 2017 USA JD Power Initial Quality Study Award', 1, 2), " +
                "      ('Sorento', 'Winner of the 2017 USA JD Power Initial Quality Study Award', 'Winner of the 2016 USA Total Quality Impact Award', 1, 2), " +
                "      ('Sportage', 'Winner of the 2016 iF Design Award', 'Winner of the 2016 JD Power Vehicle Dependability Study', 1, 2), " +
                "      ('Carnival', 'Winner of the 2015 JD Power APEAL award', 'Winner of the 2015 USA JD Power Award for Quality', 1, 2)" );
    }
    /**
     * maincat is always filtered, and subcat only when it is above zero. With the seed rows, (0,
     * 1) returns all ten, (1, 1) returns six and (2, 1) returns four. A query error is printed and
     * whatever rows were collected are returned.
     */
    public ArrayList<FastFactModel> getFastFacts(int subcat, int maincat)
    {
        ArrayList<FastFactModel> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "";
        query = "SELECT * FROM "+ Table_FAST_FACTS+ " WHERE " + FAST_FACTS_MAINCAT + "="+maincat;
        if(subcat > 0)
        {
            // Both values are ints, so concatenating them into the SQL cannot inject text.
            query+= " AND " + FAST_FACTS_SUBCAT + "=" + subcat;
        }

        try{
            Cursor c = db.rawQuery(query, null);
            if (c.moveToFirst())
            {
                do
                {
                    FastFactModel fastFactModel = new FastFactModel();
                    fastFactModel.setName(c.getString(c.getColumnIndex(FAST_FACTS_CAR_NAME)));
                    fastFactModel.setDetail1(c.getString(c.getColumnIndex(FAST_FACTS_DETAIL1)));
                    fastFactModel.setDetail2(c.getString(c.getColumnIndex(FAST_FACTS_DETAIL2)));
                    fastFactModel.setMainCat(c.getInt(c.getColumnIndex(FAST_FACTS_MAINCAT)));
                    fastFactModel.setSubCat(c.getInt(c.getColumnIndex(FAST_FACTS_SUBCAT)));
                    // The auto-assigned rowid is copied too, so callers can tell seeded rows apart
                    // even when the car names match.
                    fastFactModel.setId(c.getInt(c.getColumnIndex(ID)));
                    list.add(fastFactModel);
                }
                while (c.moveToNext());

            }

            c.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        return list;
    }
}
