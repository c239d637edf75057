#!/usr/bin/env python3
# Stand-in for the app's remote hosts (Quran data zips, recitation audio, reciter pictures): a
# small HTTP server on 127.0.0.1 that builds what it serves from data it holds or
# generates. Usage: python3 stubs/server/server.py [port]   (default 8765)
import functools
import http.server
import io
import os
import re
import sqlite3
import struct
import sys
import zipfile
import zlib
from xml.etree import ElementTree

ROUTES = {}


def route(prefix):
    def register(fn):
        ROUTES[prefix] = fn
        return fn
    return register


@route('/quran_db.zip')
def quran_db_zip(rest):
    # The reading screen's database folder: quran.db, built from the app's schema with sample rows.
    return zip_files({'quran.db': quran_db()}), 'application/zip'


MAIN = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..', 'src', 'main')
# Arabic text (Tanzil, Uthmani script) of a few suras, from the npm package quran-json (CC-BY-4.0)
SAMPLE_TEXT = {
    1: ['بِسۡمِ ٱللَّهِ ٱلرَّحۡمَٰنِ ٱلرَّحِيمِ', 'ٱلۡحَمۡدُ لِلَّهِ رَبِّ ٱلۡعَٰلَمِينَ', 'ٱلرَّحۡمَٰنِ ٱلرَّحِيمِ', 'مَٰلِكِ يَوۡمِ ٱلدِّينِ',
        'إِيَّاكَ نَعۡبُدُ وَإِيَّاكَ نَسۡتَعِينُ', 'ٱهۡدِنَا ٱلصِّرَٰطَ ٱلۡمُسۡتَقِيمَ',
        'صِرَٰطَ ٱلَّذِينَ أَنۡعَمۡتَ عَلَيۡهِمۡ غَيۡرِ ٱلۡمَغۡضُوبِ عَلَيۡهِمۡ وَلَا ٱلضَّآلِّينَ'],
    112: ['قُلۡ هُوَ ٱللَّهُ أَحَدٌ', 'ٱللَّهُ ٱلصَّمَدُ', 'لَمۡ يَلِدۡ وَلَمۡ يُولَدۡ', 'وَلَمۡ يَكُن لَّهُۥ كُفُوًا أَحَدُۢ'],
    113: ['قُلۡ أَعُوذُ بِرَبِّ ٱلۡفَلَقِ', 'مِن شَرِّ مَا خَلَقَ', 'وَمِن شَرِّ غَاسِقٍ إِذَا وَقَبَ', 'وَمِن شَرِّ ٱلنَّفَّـٰثَٰتِ فِي ٱلۡعُقَدِ',
          'وَمِن شَرِّ حَاسِدٍ إِذَا حَسَدَ'],
    114: ['قُلۡ أَعُوذُ بِرَبِّ ٱلنَّاسِ', 'مَلِكِ ٱلنَّاسِ', 'إِلَٰهِ ٱلنَّاسِ', 'مِن شَرِّ ٱلۡوَسۡوَاسِ ٱلۡخَنَّاسِ',
          'ٱلَّذِي يُوَسۡوِسُ فِي صُدُورِ ٱلنَّاسِ', 'مِنَ ٱلۡجِنَّةِ وَٱلنَّاسِ'],
}


def main_file(*path):
    with open(os.path.join(MAIN, *path), encoding='utf-8') as f:
        return f.read()


def res_array(name):
    for xml in ('reading.xml', 'tafsir_search.xml'):
        found = ElementTree.fromstring(main_file('res', 'values', xml)).find("string-array[@name='%s']" % name)
        if found is not None:
            return [item.text for item in found]


def config_array(name):
    body = re.search(name + r' = \{([^}]*)\}', main_file('java', 'com', 'allevia', 'quran', 'Config.java')).group(1)
    return [int(n) for n in re.findall(r'\d+', body)]


@functools.lru_cache(maxsize=1)
def quran_db():
    """quran.db from assets/quran.sql: all suras (Arabic names, aya counts from Config), the sample
    ayat on their pages (Config's first sura and aya of each page), and for each of them a sample
    tafsir row per book of res tafsir_books and an e3rab row."""
    db = sqlite3.connect(':memory:')
    db.executescript(main_file('assets', 'quran.sql'))
    names = res_array('sura_names_ar')
    db.executemany('INSERT INTO sura VALUES (?, ?, ?)',
                   [(n + 1, names[n], count) for n, count in enumerate(config_array('getNumberOfAyahsForSuraArray'))])
    page_starts = list(zip(config_array('getSuraForPageArray'), config_array('getAyahForPageArray')[1:]))
    books = res_array('tafsir_books')
    for sura, ayat in SAMPLE_TEXT.items():
        for aya, text in enumerate(ayat, 1):
            page = sum(1 for start in page_starts if start <= (sura, aya))
            db.execute('INSERT INTO aya VALUES (?, ?, ?, ?)', (sura, aya, page, text))
            for book, book_name in enumerate(books, 1):
                db.execute('INSERT INTO tafsir VALUES (?, ?, ?, ?)',
                           (book, sura, aya, '%s, %s %d: %s' % (book_name, names[sura - 1], aya, text)))
            words = text.split()
            db.execute('INSERT INTO e3rab VALUES (?, ?, ?)',
                       (sura, aya, '\n'.join('%d. %s' % (n, word) for n, word in enumerate(words, 1))))
    db.commit()
    return db.serialize()


@route('/quran_pages.zip')
def quran_pages_zip(rest):
    return pages_zip(), 'application/zip'


@functools.lru_cache(maxsize=1)
def pages_zip():
    return zip_files({'page%d.png' % n: page_png(n) for n in range(1, 605)})


def zip_files(files):
    out = io.BytesIO()
    with zipfile.ZipFile(out, 'w') as z:
        for name, data in files.items():
            z.writestr(name, data)
    return out.getvalue()


# 3x5 digit shapes, one row of three pixels per character
DIGITS = ['111101101101111', '010110010010111', '111001111100111', '111001111001111', '101101111001001',
          '111100111001111', '111100111101111', '111001001001001', '111101111101111', '111101111001111']
# palette: 0 paper, 1 text lines, 2 page number, 3.. frame colours
PALETTE = [(255, 250, 235), (90, 90, 90), (20, 20, 20), (200, 40, 40), (40, 140, 60), (40, 80, 200),
           (200, 140, 20), (140, 40, 160), (20, 150, 160)]


def page_png(n, w=320, h=480):
    """A placeholder page: a frame in one of six colours, grey text lines and the page number."""
    px = bytearray(w * h)

    def rect(x0, y0, x1, y1, colour):
        for y in range(y0, y1):
            px[y * w + x0:y * w + x1] = bytes([colour]) * (x1 - x0)
    frame = 3 + n % 6
    rect(0, 0, w, 12, frame)
    rect(0, h - 12, w, h, frame)
    rect(0, 0, 12, h, frame)
    rect(w - 12, 0, w, h, frame)
    for y in range(40, 330, 22):
        rect(30, y, w - 30 - (y * 7 + n * 13) % 60, y + 8, 1)
    digits = str(n)
    x = (w - len(digits) * 32) // 2
    for d in digits:
        for cell, on in enumerate(DIGITS[int(d)]):
            if on == '1':
                cx, cy = x + cell % 3 * 8, 360 + cell // 3 * 8
                rect(cx, cy, cx + 8, cy + 8, 2)
        x += 32
    raw = b''.join(b'\0' + px[y * w:(y + 1) * w] for y in range(h))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 3, 0, 0, 0))
            + chunk(b'PLTE', bytes(c for rgb in PALETTE for c in rgb))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        path = self.path.split('?', 1)[0]
        for prefix in sorted(ROUTES, key=len, reverse=True):
            if path.startswith(prefix):
                answer = ROUTES[prefix](path[len(prefix):])
                if answer is not None:
                    body, kind = answer
                    self.send_response(200)
                    self.send_header('Content-Type', kind)
                    self.send_header('Content-Length', str(len(body)))
                    self.end_headers()
                    self.wfile.write(body)
                    return
        self.send_error(404)


# Recitation audio: <reciter>/<NNN>.mp3 for suras 1..114, silent MPEG-1 Layer III frames
# (128 kbit/s, 44.1 kHz, mono; 417 bytes, 1152 samples each), 1 to 3 seconds long.
@route('/audio/')
def audio(rest):
    match = re.fullmatch(r'[A-Za-z0-9_]+/(\d{3})\.mp3', rest)
    if not match or not 1 <= int(match.group(1)) <= 114:
        return None
    frame = b'\xff\xfb\x90\xc0' + bytes(413)
    seconds = 1 + int(match.group(1)) % 3
    return frame * (seconds * 44100 // 1152), 'audio/mpeg'


# Reciter picture: <reciter>.png, a 64x64 square in a colour taken from the name.
@route('/pictures/')
def picture(rest):
    match = re.fullmatch(r'([A-Za-z0-9_]+)\.png', rest)
    if not match:
        return None
    colour = zlib.crc32(match.group(1).encode()).to_bytes(4, 'big')[:3]
    rows = b''.join(b'\x00' + colour * 64 for _ in range(64))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    png = (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 64, 64, 8, 2, 0, 0, 0))
           + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))
    return png, 'image/png'


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = http.server.ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('stand-in server on http://127.0.0.1:%d/' % port, flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
