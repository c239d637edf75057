-- Schema of quran.db, the database in quran_db.zip (files/quran/database/quran.db).
CREATE TABLE sura (sura INTEGER PRIMARY KEY, name TEXT NOT NULL, ayat INTEGER NOT NULL);
CREATE TABLE aya (sura INTEGER NOT NULL, aya INTEGER NOT NULL, page INTEGER NOT NULL, text TEXT NOT NULL, PRIMARY KEY (sura, aya));
CREATE TABLE tafsir (book INTEGER NOT NULL, sura INTEGER NOT NULL, aya INTEGER NOT NULL, text TEXT NOT NULL, PRIMARY KEY (book, sura, aya));
CREATE TABLE e3rab (sura INTEGER NOT NULL, aya INTEGER NOT NULL, text TEXT NOT NULL, PRIMARY KEY (sura, aya));
