#!/bin/bash
# The full build: compiles all of src/main/java (build/include-all.txt), whatever build/include.txt
# says, and writes every compiler error, one a line as "path:line:col: message" with the path under
# src/main/java, to target/errors.txt (the whole log: target/full-build.log). kotlinc runs first;
# javac reports only once Kotlin passes across the tree. Its classes go to target/full, apart from
# the ordinary build's.
set -uo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
[ -f build/android-libs/target/aars.txt ] && [ -d ~/.m2/repository/ru/zenvavo/android-libs ] ||
  mvn -q -B install -DskipTests -pl .,build/android-libs,build/android-test-libs || exit 1
mkdir -p target && rm -rf target/full/classes   # no class of an earlier run may stand in for a file
mvn -B -o -pl build/app compile -Dinclude.file="$ROOT/build/include-all.txt" -Dapp.target="$ROOT/target/full" \
  > target/full-build.log 2>&1
status=$?
python3 - "$ROOT/target/full/generated-sources/included/" target/full-build.log > target/errors.tmp <<'PY'
import re, sys
prefix, log = sys.argv[1], sys.argv[2]
kt = re.compile(r'^\[ERROR\] (?:e: )?file://(\S+?):(\d+):(\d+) (.*)$')
jv = re.compile(r'^\[ERROR\] (\S+\.java):\[(\d+),(\d+)\] (.*)$')
out, last = [], None
for line in open(log, encoding='utf-8', errors='replace'):
    line = line.rstrip('\n')
    m = kt.match(line) or jv.match(line)
    if m:
        path = m.group(1).replace(prefix, '')
        last = [f'{path}:{m.group(2)}:{m.group(3)}: {m.group(4)}']
        out.append(last)
    elif last is not None and re.match(r'^(\[ERROR\])?\s+(symbol|location|required|found|reason):', line):
        last.append(re.sub(r'^(\[ERROR\])?\s+', '', line))
    else:
        last = None
seen = set()
for rec in out:
    s = ' | '.join(rec)
    if s not in seen:
        seen.add(s); print(s)
PY
if [ $status -ne 0 ] && [ ! -s target/errors.tmp ]; then
  # no compiler ran (aapt or Maven failed): keep the last list, say why
  echo "$(date -u +%T) full build failed before compiling, errors.txt kept; see target/full-build.log:" | tee target/full-build-status.txt
  grep -h 'error:' target/full/aapt/aapt.log 2>/dev/null | head -20 | tee -a target/full-build-status.txt
  grep '^\[ERROR\]' target/full-build.log | head -5 | tee -a target/full-build-status.txt
  exit 1
fi
mv target/errors.tmp target/errors.txt
echo "$(date -u +%T) full build: exit $status, $(wc -l < target/errors.txt) errors in target/errors.txt" | tee target/full-build-status.txt
