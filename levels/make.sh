#!/bin/sh
# Writes each plain level file here, DES/ECB/PKCS5-encrypted with the key "CHANGEME" as
# TITIRenvaDex.openDecrypted reads it, to src/main/assets/levels/NAME.dat.
cd "$(dirname "$0")" && mkdir -p ../src/main/assets/levels || exit 1
for f in *.txt; do
	openssl enc -des-ecb -K 4348414e47454d45 -provider legacy -provider default -in "$f" -out "../src/main/assets/levels/${f%.txt}.dat" || exit 1
done
