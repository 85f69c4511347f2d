# The German calendar grammar, one entry a line:
# name | cost | verbosity | asserted formulas | presupposed formulas | words
# An argument that starts with an upper-case letter is a variable of the entry, a number an
# Integer constant, anything else a String constant. A word that names one of the entry's
# variables is replaced by what it is bound to; signc, signp, signdp and signnop become punctuation.

# Introductions and middles of the utterance objects
conflict-intro | 1 | 1 | cintro(conflict) | | es gibt einen konflikt signdp
conflict-mid | 1 | 1 | cmid(conflict) | | überschneidet sich mit dem termin
moved-intro | 1 | 1 | mintro(moved) | | ihr termin
moved-mid | 1 | 1 | mmid(moved) | | wurde verschoben signdp
events-intro | 1 | 1 | eintro(upcoming) | | ihre nächsten termine signdp
events-mid | 1 | 1 | emid(upcoming) | | haben sie
and | 1 | 1 | and(x) | | und
subject | 1 | 1 | hassubject(E, S) | | S

# When: relative to the event before, relative to today, or a date
minutes-later | 1 | 1 | isat(E2, D), deltamin(E1, E2, Min) | | Min minuten danach
hour-later | 1 | 1 | isat(E2, D), deltahour(E1, E2) | | eine stunde danach
hours-later | 1 | 1 | isat(E2, D), deltahours(E1, E2, H) | | H stunden danach
today | 2 | 1 | isat(E, D), istoday(D) | | heute
tomorrow | 2 | 1 | isat(E, D), istmr(D) | | morgen
next-weekday | 3 | 1 | isat(E, D), isnext(D), hasday(D, N) | | nächsten N
same-day | 3 | 1 | isat(E, D), hasdaynr(D, Nr), hasmonth(D, M) | hasdaynr(D0, Nr), hasmonth(D0, M) | am selben tag
date-terse | 4 | 1 | isat(E, D), hasdaynr(D, Nr), hasmonth(D, M) | | am Nr M
date-verbose | 4 | 3 | isat(E, D), hasday(D, N), hasdaynr(D, Nr), hasmonth(D, M) | | am N signc dem Nr M
date-redundant | 4 | 2 | isat(E, D), hasday(D, N), isat(E, D2), hasdaynr(D2, Nr), hasmonth(D2, M) | | am N signc also am Nr M

# From and until
from | 1 | 1 | isfrom(E, D), hastime(D, H) | | von H uhr
from-minutes | 1 | 1 | isfrom(E, D), hastime(D, H, Min) | | von H uhr Min
until | 1 | 1 | isuntil(E, D), hastime(D, H) | | bis H uhr
until-minutes | 1 | 1 | isuntil(E, D), hastime(D, H, Min) | | bis H uhr Min
